// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.utils.Transformer.
package com.github.mikephil.charting.utils;

/** Maps chart values (x, y) onto pixels of the content rectangle. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xChartMin;
    private float deltaX = 1f;
    private float deltaY = 1f;
    private float yChartMin;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** The value window shown: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
        this.yChartMin = yChartMin;
    }

    /** Turns pairs of values (x, y, x, y …) into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        float left = viewPortHandler.contentLeft();
        float bottom = viewPortHandler.contentBottom();
        float width = viewPortHandler.contentRight() - left;
        float height = bottom - viewPortHandler.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = left + (pts[i] - xChartMin) / deltaX * width;
            pts[i + 1] = bottom - (pts[i + 1] - yChartMin) / deltaY * height;
        }
    }
}
