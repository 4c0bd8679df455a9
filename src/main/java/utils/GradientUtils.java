package utils;

import android.graphics.drawable.GradientDrawable;

import app.util2.GradientDrawableKt;

/**
 * The GradientDrawableKt helper under the name some callers use.
 */
public final class GradientUtils {
    public static void setCornerRadii$default(GradientDrawable gradientDrawable, float f, float f2, float f3, float f4, int i, Object obj) {
        GradientDrawableKt.setCornerRadii$default(gradientDrawable, f, f2, f3, f4, i, obj);
    }
}
