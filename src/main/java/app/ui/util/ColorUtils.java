/*
 * Blends two colors channel by channel into a fully opaque color, dropping both input alphas.
 */
package app.ui.util;

import android.graphics.Color;

public class ColorUtils {
    public static int blendColors(int color1, int color2, float ratio) {
        int a = lerp(Color.red(color1), Color.red(color2), ratio);
        int r = lerp(Color.green(color1), Color.green(color2), ratio);
        int g = lerp(Color.blue(color1), Color.blue(color2), ratio);

        return Color.argb(0xFF, a, r, g);
    }

    private static int lerp(float a, float b, float t) {
        // t weights a: ratio 0.25 with red 200 and 100 gives 200*0.25 + 100*0.75 = 125.
        return Math.round(a * t + b * (1f - t));
    }
}
