/*
 * Draws each bar of a bar chart as a rounded rectangle. For every entry of a data set, drawDataSet
 * has the base class's prepareBarHighlight fill the shared mBarRect with that bar's pixel
 * rectangle, then draws it with the radius last given to setCornerRadius.
 */
package renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of app.chart.BarChartStyler with rounded corners of the radius set through
 * setCornerRadius, in pixels. Everything else is drawn as by BarChartRenderer.
 */
public final class RoundedBarChartRenderer extends BarChartRenderer {
    /**
     * Zero until set, which draws square corners.
     */
    private float cornerRadius;

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // Half the bar width in x units: a width of 0.8 puts the bar for x = 3 between 2.6 and
        // 3.4.
        float barWidthHalf = mChart.getBarData().getBarWidth() / 2f;
        // Set once per data set, so every bar of the set takes the set's first colour.
        mRenderPaint.setColor(dataSet.getColor());
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            // The bar runs from 0 to the entry's value scaled by the animation phase; mBarRect
            // receives the result, which the next line draws.
            prepareBarHighlight(e.getX(), 0f, e.getY() * mAnimator.getPhaseY(), barWidthHalf, trans);
            c.drawRoundRect(mBarRect, cornerRadius, cornerRadius, mRenderPaint);
        }
    }
}
