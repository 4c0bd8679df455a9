// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right of the chart. */
public class YAxis extends AxisBase {

    /** The axis that a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
