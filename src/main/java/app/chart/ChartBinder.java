package app.chart;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import app.util2.StringDateKt;

import com.github.mikephil.charting.charts.LineChart;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.Chart;
import com.jalvelix.mobile.core.data.remote.models.records.ChartPoint;
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

import androidx.core.content.ContextCompat;

/**
 * Связывает модель графика с компонентом отображения.
 *
 * На входе ожидает:
 * - контекст (для ресурсов и цветов);
 * - сам {@link LineChart}, который нужно настроить;
 * - {@link Chart} с точками для построения линии.
 *
 * На выходе изменяет свойства переданного {@link LineChart}:
 * подписи осей, шрифты, цвета, границы, набор данных и анимацию.
 */
public final class ChartBinder {

    /**
     * Принимает модель графика и UI-компонент и сразу настраивает его.
     *
     * Метод запускает сборку всех частей графика (оси, линию данных,
     * базовые стили), и работает как «точка входа» для отрисовки.
     */
    public static void bind(
            Context context,
            LineChart chart,
            Chart points
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chart, "chart");
        Intrinsics.checkNotNullParameter(points, "points");

        // шрифт подписей графика
        final Typeface ttf = androidx.core.content.res.ResourcesCompat.getFont(context, 2131296261);
        Intrinsics.checkNotNull(ttf);
        configureXAxis(context, ttf, chart, points);
        configureLeftAxis(context, ttf, chart, points);
        configureChart(context, chart, points);
    }

    /**
     * Настраивает нижнюю ось X.
     *
     * Задаёт шрифт, цвета, позицию и количество подписей, а также
     * формирует подписи из дат точек в зависимости от диапазона графика.
     *
     * Работает только со своими параметрами и графиком,
     * ничего не возвращает.
     */
    private static void configureXAxis(
            Context context,
            Typeface ttf,
            LineChart chart,
            Chart points
    ) {
        // One label per point, in point order, so the label at index i belongs to the i-th point.
        // ONE_WEEK uses the weekday of getDate; every other range uses the day and month of
        // getAvgDate.
        final List<String> xLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points.getPoints(), 10));
        for (ChartPoint point : points.getPoints()) {
            String label;
            if (points.getRange() == ChartRange.ONE_WEEK) {
                String date = point.getDate();
                label = date == null ? null : StringDateKt.toWeekdayShort(date);
            } else {
                String avgDate = point.getAvgDate();
                label = avgDate == null ? null : StringDateKt.toDayMonth(avgDate);
            }
            // A missing date yields an empty string instead of being skipped. The list length then
            // always equals the point count, and later labels keep their index.
            xLabels.add(label == null ? "" : label);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setYOffset(5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(ttf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The 6 for ONE_WEEK and 9 otherwise match the 6 and 9 passed to chart.R in
        // configureChart, so change both together.
        xAxis.setLabelCount(points.getRange() == ChartRange.ONE_WEEK ? 6 : 9);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.colorWhite));
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.colorGray));

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 2.9 reads the label at index 2. Any index at or past the
                // list size gets an empty label.
                int ind = (int) value;
                if (ind >= xLabels.size()) {
                    return "";
                }
                return xLabels.get(ind);
            }
        });
    }

    /**
     * Настраивает левую ось Y.
     *
     * Задаёт количество делений, шрифт, цвета и диапазон оси:
     * от нуля до максимального значения точек с запасом.
     *
     * Меняет настройки переданной оси, ничего не возвращает.
     */
    private static void configureLeftAxis(
            Context context,
            Typeface ttf,
            LineChart chart,
            Chart points
    ) {
        final List<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points.getPoints(), 10));
        for (ChartPoint point : points.getPoints()) {
            values.add(point.getY());
        }
        final Integer maxY = (Integer) CollectionsKt.maxOrNull(values);
        // When the maximum is null, the axis uses 10 as the maximum.
        final float maxValue = maxY != null ? maxY.intValue() : 10f;
        YAxis y = chart.getAxisLeft();
        y.setXOffset(10f);
        y.setTypeface(ttf);
        y.setLabelCount(5, false);
        y.setDrawGridLines(true);
        y.setAxisMinimum(0f);
        // The axis runs from 0 to the maximum plus 5: a maximum of 42 gives 0..47, and the
        // fallback gives 0..15.
        y.setAxisMaximum(maxValue + 5f);
        y.setAxisLineColor(ContextCompat.getColor(context, R.color.colorWhite));
        y.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
    }

    /**
     * Настраивает внешний вид всего графика.
     *
     * Отключает описание, фон сетки, легенду, правую ось и масштабирование,
     * задаёт набор данных, видимый диапазон и анимацию отображения.
     *
     * Работает с уже созданным {@link LineChart}, ничего не возвращает.
     */
    private static void configureChart(
            Context context,
            LineChart chart,
            Chart points
    ) {
        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        chart.getLegend().setEnabled(false);

        final YAxis yAxis = chart.getAxisRight();
        yAxis.setEnabled(false);

        final LineData data = buildLineData(context, points);
        chart.setData(data);

        data.setDrawValues(false);
        // This is the same 6 or 9 as the X label count for the range.
        chart.setVisibleXRange(0f, points.getRange() == ChartRange.ONE_WEEK ? 6.0F : 9.0F);
        chart.animateY(250);
    }

    /**
     * Создаёт модель линии данных.
     *
     * Преобразует список точек из домена в {@link Entry},
     * настраивает стиль линии и внешний вид точек на графике.
     *
     * Принимает контекст и список точек, возвращает готовую конфигурацию
     * линии данных для графика.
     */
    private static LineData buildLineData(
            Context context,
            Chart points
    ) {
        final List<Entry> values = new ArrayList<>();

        points.getPoints().forEach(it -> {
            // x and y pass to the line unchanged. A point's label lines up only when its x equals
            // its position in the point list.
            values.add(new Entry(it.getX(), it.getY()));
        });

        final com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(values, points.getName());
        set.setLineWidth(2.5F);
        set.setCircleRadius(4F);
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setDrawValues(false);
        set.setColor(ContextCompat.getColor(context, R.color.colorSelectedDisease));
        set.setCircleColor(ContextCompat.getColor(context, R.color.colorSelectedDisease));
        set.setDrawCircleHole(false);

        return new LineData(set);
    }
}
