/*
 * Sets per-corner radii on a GradientDrawable from four values, with each corner defaulting to
 * square.
 */
package app.util2;

import android.graphics.drawable.GradientDrawable;

public final class GradientDrawableKt {
    public static final void setCornerRadii(GradientDrawable $this$setCornerRadii, float topLeftCorner, float topRightCorner, float bottomRightCorner, float bottomLeftCorner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setCornerRadii, "<this>");
        // The array holds an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; each pair repeats one value, so corners are circular. Radii
        // 8, 8, 0, 0 give {8,8,8,8,0,0,0,0}, rounding only the top.
        $this$setCornerRadii.setCornerRadii(kotlin.collections.ArraysKt.toFloatArray(new Float[]{Float.valueOf(topLeftCorner), Float.valueOf(topLeftCorner), Float.valueOf(topRightCorner), Float.valueOf(topRightCorner), Float.valueOf(bottomRightCorner), Float.valueOf(bottomRightCorner), Float.valueOf(bottomLeftCorner), Float.valueOf(bottomLeftCorner)}));
    }

    /**
     * Mask bits 1, 2, 4 and 8 reset the four corners, in argument order, to 0; mask 12 keeps the
     * given top corners and squares the bottom ones.
     */
    public static void setCornerRadii$default(GradientDrawable gradientDrawable, float f, float f2, float f3, float f4, int i, Object obj) {
        if ((i & 1) != 0) {
            f = 0.0f;
        }
        float topLeftCorner = f;
        if ((i & 2) != 0) {
            f2 = 0.0f;
        }
        float topRightCorner = f2;
        if ((i & 4) != 0) {
            f3 = 0.0f;
        }
        float bottomRightCorner = f3;
        if ((i & 8) != 0) {
            f4 = 0.0f;
        }
        float bottomLeftCorner = f4;
        setCornerRadii(gradientDrawable, topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
    }
}
