// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.data.LineData.
package com.github.mikephil.charting.data;

/** Line data sets. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
