// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.charts.BarLineChartBase
// (with the members of Chart that the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and a left and right y axis. It holds its data and, in onDraw, draws the
 * axes with their labels and grid lines, then lets its renderer draw the data.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected DataRenderer mRenderer;
    /** The x window drawn, set by calcMinMax. */
    protected float mXChartMin;
    protected float mXChartMax;
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private float visibleXRangeMaximum;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer() {
        return mTransformer;
    }

    /** Both axes share the chart's one transformer. */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mTransformer;
    }

    public void setRenderer(DataRenderer renderer) {
        this.mRenderer = renderer;
        invalidate();
    }

    /** Fills the content rectangle in light grey behind the data. */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Kept; the stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** At most maxXRange x units are shown, from the first entry on. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    /** The x window: from the first to the last entry, cut to the visible range. */
    protected void calcMinMax() {
        mXChartMin = mData.getXMin();
        mXChartMax = mData.getXMax();
        if (visibleXRangeMaximum > 0f && mXChartMax - mXChartMin > visibleXRangeMaximum) {
            mXChartMax = mXChartMin + visibleXRangeMaximum;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mRenderer == null) return;
        calcMinMax();
        // Unless a bound is fixed, the range runs from the lower of 0 and the data minimum up to
        // the data maximum, with no padding, while MPAndroidChart pads both ends by a share of the
        // range.
        float yMin = mAxisLeft.getAxisMinimum(Math.min(0f, mData.getYMin()));
        float yMax = mAxisLeft.getAxisMaximum(mData.getYMax());
        if (yMax <= yMin) yMax = yMin + 1f;

        axisPaint.setTextSize(Utils.convertDpToPixel(10f));
        float textHeight = axisPaint.getTextSize();
        float labelWidth = 0f;
        for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
            String label = mAxisLeft.getValueFormatter().getFormattedValue(yMin + (yMax - yMin) * i / (mAxisLeft.getLabelCount() - 1));
            labelWidth = Math.max(labelWidth, axisPaint.measureText(label));
        }
        labelWidth += Utils.convertDpToPixel(mAxisLeft.getXOffset());
        boolean xAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelSpace = mXAxis.isEnabled() ? textHeight + Utils.convertDpToPixel(mXAxis.getYOffset()) : 0f;
        mViewPortHandler.restrainViewPort(
                (mAxisLeft.isEnabled() ? labelWidth : 0f) + textHeight,
                (xAtBottom ? 0f : xLabelSpace) + textHeight / 2,
                (mAxisRight.isEnabled() ? labelWidth : 0f) + textHeight,
                (xAtBottom ? xLabelSpace : 0f) + textHeight / 2);
        mTransformer.prepareMatrixValuePx(mXChartMin, mXChartMax - mXChartMin, yMax - yMin, yMin);

        if (drawGridBackground) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), axisPaint);
        }
        drawYAxis(canvas, mAxisLeft, yMin, yMax, true);
        // Here the right axis reuses the left axis's range and fixed bounds, while MPAndroidChart
        // sizes each y axis from its own settings.
        drawYAxis(canvas, mAxisRight, yMin, yMax, false);
        drawXAxis(canvas, xAtBottom, textHeight);
        mRenderer.drawData(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float yMin, float yMax, boolean left) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        float edge = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float[] pt = {mXChartMin, value};
            mTransformer.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                prepareLinePaint(Color.LTGRAY);
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], axisPaint);
            }
            String label = axis.getValueFormatter().getFormattedValue(value);
            float offset = Utils.convertDpToPixel(axis.getXOffset());
            prepareTextPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label, left ? edge - offset : edge + offset, pt[1] + axisPaint.getTextSize() / 3, axisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            prepareLinePaint(axis.getAxisLineColor());
            canvas.drawLine(edge, mViewPortHandler.contentTop(), edge, mViewPortHandler.contentBottom(), axisPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom, float textHeight) {
        if (!mXAxis.isEnabled()) return;
        float edge = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        int first = (int) Math.ceil(mXChartMin);
        int last = (int) Math.floor(mXChartMax);
        int step = Math.max(1, (int) Math.ceil((last - first + 1) / (float) mXAxis.getLabelCount()));
        float offset = Utils.convertDpToPixel(mXAxis.getYOffset());
        for (int x = first; x <= last; x += step) {
            float[] pt = {x, 0f};
            mTransformer.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                prepareLinePaint(Color.LTGRAY);
                canvas.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), axisPaint);
            }
            prepareTextPaint(mXAxis, Paint.Align.CENTER);
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), pt[0], bottom ? edge + offset + textHeight : edge - offset, axisPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            prepareLinePaint(mXAxis.getAxisLineColor());
            canvas.drawLine(mViewPortHandler.contentLeft(), edge, mViewPortHandler.contentRight(), edge, axisPaint);
        }
    }

    private void prepareLinePaint(int color) {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        axisPaint.setColor(color);
    }

    private void prepareTextPaint(AxisBase axis, Paint.Align align) {
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTypeface(axis.getTypeface());
        axisPaint.setTextAlign(align);
    }
}
