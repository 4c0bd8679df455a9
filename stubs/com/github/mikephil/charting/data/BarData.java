// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.data.BarData.
package com.github.mikephil.charting.data;

/** Bar data sets and the width of a bar, in x units. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
