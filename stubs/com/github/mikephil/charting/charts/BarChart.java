// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.charts.BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/** A bar chart: one bar per entry, centred on its x. */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /** Leaves half a bar of room at both ends, so the first and last bars show whole. */
    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        super.calcMinMax();
        mXChartMin -= half;
        mXChartMax += half;
    }
}
