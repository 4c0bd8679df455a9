package app.chart;

import ag.l_2;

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

import pf.o_2;

import app.util2.StringDateKt;

import t2.h_2;
import t2.i_2;
import u2.a_2;
import u2.b_2;
import u2.c_2;
import v2.e_2;
import z.f_2;

public final class BarChartStyler {

    public static void applyStyle(
            Context context,
            BarChart chart,
            final Chart points) {
        l_2.e(context, "context");
        l_2.e(chart, "chart");
        l_2.e(points, "points");

        Typeface typeface = f_2.b(context, 2131296261);

        // The typeface is shared by both axis methods.
        l_2.c(typeface);
        configureXAxis(context, typeface, chart, points);
        configureYAxis(context, typeface, chart, points);
        configureBarChart(context, chart, points);
    }

    private static void configureBarChart(Context context, BarChart chart, Chart points) {
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(chart,
                chart.getAnimator(),
                chart.getViewPortHandler());

        renderer.setCornerRadius(20);
        chart.setRenderer(renderer);

        chart.getDescription().g(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        chart.getLegend().g(false);

        i_2 axisRight = chart.getAxisRight();
        axisRight.g(false);

        chart.setData(createBarData(context, points));

        a_2 barData = chart.getData();
        barData.s(false);

        // Weekly charts use 7 here and every other range uses 10, the same split as the x-axis
        // count.
        float visibleRange = points.getRange() == ChartRange.ONE_WEEK ? 7.0f : 10.0f;
        chart.R(0, visibleRange);

        chart.f(250);
    }

    private static void configureXAxis(Context context, Typeface typeface, BarChart chart, Chart points) {

        List<String> labels;
        // Weekly charts label bars with the weekday of getDate; other ranges use the day and month
        // of getAvgDate.
        if (points.getRange() == ChartRange.ONE_WEEK) {
            labels = new ArrayList<>(o_2.r(points.getPoints(), 10));
            for (ChartPoint point : points.getPoints()) {
                String date = point.getDate();
                String label = date != null ? StringDateKt.toWeekdayShort(date) : null;
                // A missing date or label still adds an empty string, which keeps labels
                // index-aligned with the points.
                labels.add(label != null ? label : "");
            }
        } else {
            labels = new ArrayList<>(o_2.r(points.getPoints(), 10));
            for (ChartPoint point : points.getPoints()) {
                String date = point.getAvgDate();
                String label = date != null ? StringDateKt.toDayMonth(date) : null;
                labels.add(label != null ? label : "");
            }
        }

        h_2 axis = chart.getXAxis();
        axis.k(5f);
        axis.T(h_2.a_2.BOTTOM);
        axis.i(typeface);
        axis.K(false);
        axis.J(false);
        // This count must follow the same 7-or-10 split as the visible range in configureBarChart.
        axis.L(points.getRange() == ChartRange.ONE_WEEK ? 7 : 10);
        axis.G(y.a_2.d(context, R.color.colorWhite));
        axis.h(y.a_2.d(context, R.color.colorGray));
        // Shows the label at the bar's index, blank past the end of the list
        axis.P(new e_2() {
            @Override
            public String d(float value) {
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

        Collection<Integer> values = new ArrayList<>(o_2.r(points.getPoints(), 10));
        for (ChartPoint point : points.getPoints()) {
            values.add(point.getY());
        }
        Integer maxY = o_2.V(values);
        // When o_2.V yields null, 10 stands in as the maximum.
        float maxValue = maxY != null ? maxY.intValue() : 10.0f;

        i_2 yAxis = chart.getAxisLeft();
        yAxis.j(10.0f);
        yAxis.i(typeface);
        yAxis.M(5, false);
        yAxis.K(true);
        yAxis.I(0f);
        // The value passed is the maximum plus 5, so a maximum of 12 gives 17 and the fallback of
        // 10 gives 15.
        yAxis.H(maxValue + 5f);
        yAxis.G(y.a_2.d(context, R.color.colorWhite));
        yAxis.h(y.a_2.d(context, R.color.colorGray));
    }

    private static a_2 createBarData(Context context, Chart chart) {

        ArrayList<c_2> values = new ArrayList<>();

        for (ChartPoint point : chart.getPoints()) {
            // The x-axis formatter looks labels up by list position, so a label lines up with its
            // bar only when a point's getX equals its index in getPoints.
            values.add(new c_2(point.getX(), point.getY()));
        }

        b_2 dataSet = new b_2(values, chart.getName());
        dataSet.w0(Color.rgb(244, 117, 117));
        dataSet.p0(false);
        dataSet.o0(y.a_2.d(context, R.color.color3MonthSub));

        a_2 data = new a_2(dataSet);
        data.u(0.3f);

        return data;
    }
}
