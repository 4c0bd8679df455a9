// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.renderer.LineChartRenderer.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each data set as straight segments through its entries, with a circle on each entry. */
public class LineChartRenderer extends DataRenderer {
    protected final LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        // Every data set is drawn, always linear and always with filled circles; MPAndroidChart's
        // renderer skips invisible sets, follows the set's mode (cubic, stepped) and draws
        // circles, with holes, only when enabled.
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            int n = set.getEntries().size();
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntries().get(i);
                pts[2 * i] = e.getX();
                pts[2 * i + 1] = e.getY() * mAnimator.getPhaseY();
            }
            mChart.getTransformer().pointValuesToPixel(pts);

            Path path = new Path();
            for (int i = 0; i < n; i++) {
                if (i == 0) path.moveTo(pts[0], pts[1]);
                else path.lineTo(pts[2 * i], pts[2 * i + 1]);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);

            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            for (int i = 0; i < n; i++) {
                c.drawCircle(pts[2 * i], pts[2 * i + 1], radius, mRenderPaint);
            }
        }
    }
}
