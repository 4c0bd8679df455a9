/*
 * Holds an ARGB color as four separate channel ints and blends two such colors. interpolate copies
 * start into a caller-supplied ArgbColor and then overwrites red, green and blue with linear
 * blends, so alpha comes from start. getArgb packs the channels back into one int through
 * android.graphics.Color.
 */
package color;

import android.graphics.Color;

public class ColorUtils {

    // Alpha is taken from start; only the red, green and blue channels are blended.
    public static void interpolate(ArgbColor start, ArgbColor end, float fraction,
                                   ArgbColor out) {
        // Copying start first is what sets out's alpha. out must not be the same object as end,
        // because this line would overwrite end's channels before they are read below.
        out.copyFrom(start);
        // The cast truncates toward zero: red going from 0 to 255 at fraction 0.5 gives 127.5,
        // stored as 127. Fraction is not clamped, so values outside 0..1 can push a channel
        // outside 0..255.
        out.setRed((int) (start.red + (end.red - start.red) * fraction));
        out.setGreen((int) (start.green + (end.green - start.green) * fraction));
        out.setBlue((int) (start.blue + (end.blue - start.blue) * fraction));
    }

    public static ArgbColor fromInt(int color) {
        return new ArgbColor(Color.alpha(color), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    public static class ArgbColor {

        private int alpha;
        private int red;
        private int green;
        private int blue;

        private int argb;

        public ArgbColor() {
            // A packed zero splits into zero in all four channels, which is transparent black.
            this(0x00000000);
        }

        public ArgbColor(int color) {
            alpha = Color.alpha(color);
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
        }

        public ArgbColor(int alpha, int red, int green, int blue) {
            this.alpha = alpha;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public void copyFrom(ArgbColor color) {
            alpha = color.alpha;
            red = color.red;
            green = color.green;
            blue = color.blue;
        }

        public void setAlphaFraction(float alphaFraction) {
            // A fraction of 0.5 gives 127.5, which Math.round turns into 128.
            alpha = Math.round(alphaFraction * 0xFF);
        }

        public void setRed(int red) {
            this.red = red;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public void setColor(int color) {
            alpha = Color.alpha(color);
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
        }

        private boolean isCacheStale() {
            return true;
        }

        // The packed value is recomputed on every call, since isCacheStale() always returns true.
        public int getArgb() {
            if (argb == -1 || isCacheStale()) {
                argb = Color.argb(alpha, red, green, blue);
            }
            return argb;
        }
    }
}
