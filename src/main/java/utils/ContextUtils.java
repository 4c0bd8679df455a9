/*
 * Static Java entry points that forward each call unchanged to ToastUtils. showToast$default keeps
 * Kotlin's default-argument form, so its last two arguments are the mask and marker.
 */
package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.util2.ToastUtils;

/**
 * The ToastUtils helpers under the name some callers use.
 */
public final class ContextUtils {
    public static final Drawable getDrawableCompat(Context $this$drawableCompat, int drawable) {
        return ToastUtils.getDrawableCompat($this$drawableCompat, drawable);
    }

    public static void showToast$default(Context context, String str, int i, int i2, Object obj) {
        ToastUtils.showToast$default(context, str, i, i2, obj);
    }
}
