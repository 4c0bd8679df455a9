// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.data.BarEntry.
package com.github.mikephil.charting.data;

/** One bar: its x position and its height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
