// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.utils.Utils.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit conversion for the chart's sizes, which are given in dp. */
public abstract class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
