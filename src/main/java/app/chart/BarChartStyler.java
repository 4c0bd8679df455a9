/*
 * Styles an MPAndroidChart bar chart from a Chart record of points. The public entry checks its
 * arguments and loads a font, then sets up the bottom x-axis labels, then the left y-axis scale,
 * and finally the renderer, data and animation. The record's range decides both the label format
 * and how many bars fit on screen: weekday names and 7 bars for ONE_WEEK, day-month dates and 10
 * otherwise. Each step reads the same point list on its own, and nothing is kept between calls.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.BarChart;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.Chart;
import com.jalvelix.mobile.core.data.remote.models.records.ChartPoint;
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import renderer.RoundedBarChartRenderer;

import kotlin.collections.CollectionsKt;

import app.util2.StringDateKt;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import androidx.core.content.res.ResourcesCompat;

public final class BarChartStyler {

    public static void applyStyle(
            Context context,
            BarChart chart,
            final Chart points) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chart, "chart");
        Intrinsics.checkNotNullParameter(points, "points");

        // The font resource must resolve, because the check on the next line throws if it comes
        // back null, so no styling happens without it.
        Typeface typeface = ResourcesCompat.getFont(context, 2131296261);

        Intrinsics.checkNotNull(typeface);
        // Both axes are configured first, and the data is attached only in configureBarChart, the
        // last call.
        configureXAxis(context, typeface, chart, points);
        configureYAxis(context, typeface, chart, points);
        configureBarChart(context, chart, points);
    }

    private static void configureBarChart(Context context, BarChart chart, Chart points) {
        // The custom renderer gets the chart's own animator and viewport handler, so it draws with
        // the same animation and bounds as the chart.
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(chart,
                chart.getAnimator(),
                chart.getViewPortHandler());

        renderer.setCornerRadius(20);
        chart.setRenderer(renderer);

        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        chart.getLegend().setEnabled(false);

        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        chart.setData(createBarData(context, points));

        BarData barData = chart.getData();
        barData.setDrawValues(false);

        // At most 7 x-units are visible for a week and 10 otherwise, matching the axis label
        // counts; this is set after the data is attached.
        float visibleRange = points.getRange() == ChartRange.ONE_WEEK ? 7.0f : 10.0f;
        chart.setVisibleXRange(0, visibleRange);

        chart.animateY(250);
    }

    private static void configureXAxis(Context context, Typeface typeface, BarChart chart, Chart points) {

        List<String> labels;
        if (points.getRange() == ChartRange.ONE_WEEK) {
            // Labels are stored in point order, one per point. A point with no date, or one whose
            // conversion returns null, gets an empty label so the list keeps its length.
            labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points.getPoints(), 10));
            for (ChartPoint point : points.getPoints()) {
                String date = point.getDate();
                String label = date != null ? StringDateKt.toWeekdayShort(date) : null;
                labels.add(label != null ? label : "");
            }
        } else {
            // Longer ranges label each point by its averaged date, formatted as day and month.
            labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points.getPoints(), 10));
            for (ChartPoint point : points.getPoints()) {
                String date = point.getAvgDate();
                String label = date != null ? StringDateKt.toDayMonth(date) : null;
                labels.add(label != null ? label : "");
            }
        }

        XAxis axis = chart.getXAxis();
        axis.setYOffset(5f);
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axis.setTypeface(typeface);
        axis.setDrawGridLines(false);
        axis.setDrawAxisLine(false);
        axis.setLabelCount(points.getRange() == ChartRange.ONE_WEEK ? 7 : 10);
        axis.setAxisLineColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorWhite));
        axis.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGray));
        // Shows the label at the bar's index, blank past the end of the list
        axis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncation maps an x value of 2.7 to index 2, which is the third label.
                int index = (int) value;
                return index < labels.size() ? labels.get(index) : "";
            }
        });
    }

    private static void configureYAxis(
            Context context,
            Typeface typeface,
            BarChart chart,
            Chart points) {

        Collection<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points.getPoints(), 10));
        for (ChartPoint point : points.getPoints()) {
            values.add(point.getY());
        }
        // maxOrNull returns null only when the point list is empty, and that case falls back to
        // 10.
        Integer maxY = CollectionsKt.maxOrNull(values);
        // When CollectionsKt.V yields null, 10 stands in as the maximum.
        float maxValue = maxY != null ? maxY.intValue() : 10.0f;

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setXOffset(10.0f);
        yAxis.setTypeface(typeface);
        // With force set to false, the library may adjust the label positions instead of placing
        // exactly five evenly.
        yAxis.setLabelCount(5, false);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0f);
        // The top of the axis gets 5 units of headroom: a highest value of 42 gives an axis from 0
        // to 47, and no points gives 0 to 15.
        yAxis.setAxisMaximum(maxValue + 5f);
        yAxis.setAxisLineColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorWhite));
        yAxis.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGray));
    }

    private static BarData createBarData(Context context, Chart chart) {

        ArrayList<BarEntry> values = new ArrayList<>();

        for (ChartPoint point : chart.getPoints()) {
            // Each point becomes one bar at its x position with height y.
            values.add(new BarEntry(point.getX(), point.getY()));
        }

        BarDataSet dataSet = new BarDataSet(values, chart.getName());
        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
        dataSet.setDrawValues(false);
        dataSet.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.color3MonthSub));

        BarData data = new BarData(dataSet);
        // Bar width is in x-axis units, so bars at consecutive whole-number x values leave a gap
        // of 0.7 between them.
        data.setBarWidth(0.3f);

        return data;
    }
}
