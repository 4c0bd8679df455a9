/*
 * Binds one Chart model into a Groupie list row that holds a bar chart, a name label, a horizontal
 * scroller and five range labels (week, month, three months, six months, one year). bind
 * highlights the label for chart.getRange(), hands the bar chart to BarChartStyler, shows the
 * name, restores the scroll offset from chart.getPos(), and then installs the click listeners. A
 * click restyles its own label first, then calls the matching callback with the current chart, the
 * scroller's current X offset, and two Function0 values. The first disables all five labels and
 * shows the loading overlay and progress bar. The second, a HideLoadingAction, undoes both. The
 * item never calls these two itself; the callback decides when to run them.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.Chart;
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ChartRangeItem extends Item {

    /**
     * Each parameter is cast from its wildcard type to the exact Function4 type so it can be
     * invoked with a Chart, an Integer and two Function0 values. The generic cast is unchecked and
     * adds no runtime test.
     */
    public ChartRangeItem(
            @NotNull Chart chart,
            @NotNull Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onWeekAction,
            @NotNull Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onMonthAction,
            @NotNull Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> on3MonthAction,
            @NotNull Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> on6MonthAction,
            @NotNull Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onYearAction
    ) {
        this.chart = chart;
        this.onWeekAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onWeekAction;
        this.onMonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onMonthAction;
        this.onThreeMonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) on3MonthAction;
        this.onSixMonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) on6MonthAction;
        this.onYearAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onYearAction;
    }

    /**
     * Not final: setChart swaps it, and bind and every click listener read this field when they
     * run, so a swapped chart is what later binds and clicks use.
     */
    private Chart chart;

    /**
     * Each of these five callbacks receives, in order, the chart, the scroller's X offset at click
     * time, the show-loading action and the hide-loading action.
     */
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onWeekAction;

    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onMonthAction;

    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onThreeMonthAction;

    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onSixMonthAction;

    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onYearAction;

    /**
     * Public static entry to the private disableButtons, so code outside this class, such as
     * HideLoadingAction, can toggle a row's labels.
     */
    public static final void disableButtonsOf(ChartRangeItem item, GroupieViewHolder viewHolder) {
        item.disableButtons(viewHolder);
    }

    /**
     * HideLoadingAction calls this to re-enable the labels once loading ends.
     */
    public static final void enableButtonsOf(ChartRangeItem item, GroupieViewHolder viewHolder) {
        item.enableButtons(viewHolder);
    }

    /**
     * Maps each of the five ChartRange values to its select method. The default branch leaves
     * every label's styling untouched. Switching on a null range throws NullPointerException.
     */
    public final void applyRange(@NotNull GroupieViewHolder viewHolder, @NotNull ChartRange range) {
        switch (range) {
            case ONE_WEEK: {
                selectWeek(viewHolder);
            }
            break;
            case ONE_MONTH: {
                selectMonth(viewHolder);
            }
            break;
            case THREE_MONTH: {
                selectThreeMonth(viewHolder);
            }
            break;
            case SIX_MONTH: {
                selectSixMonth(viewHolder);
            }
            break;
            case ONE_YEAR: {
                selectYear(viewHolder);
            }
            break;
            default:
                break;
        }
    }

    /**
     * A disabled clickable view does not fire its click listener, so further range taps are
     * ignored while the overlay is shown. Called by ShowLoadingAction before the overlay appears.
     */
    private final void disableButtons(GroupieViewHolder viewHolder) {
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setEnabled(false);
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setEnabled(false);
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setEnabled(false);
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setEnabled(false);
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setEnabled(false);
    }

    /**
     * Reverses disableButtons for the same five labels. It is reached through enableButtonsOf when
     * HideLoadingAction runs.
     */
    private final void enableButtons(GroupieViewHolder viewHolder) {
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setEnabled(true);
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setEnabled(true);
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setEnabled(true);
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setEnabled(true);
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setEnabled(true);
    }

    /**
     * Listeners are set again on every bind because the holder's views are reused for other items;
     * each new set replaces the old one. Every listener restyles its label before invoking its
     * callback, so the highlight changes even if the callback fails or ends early. The scroll
     * offset is read when the click happens, not at bind time. For example, after scrolling to 240
     * px the callback receives 240. The listener does not write that offset back into chart.
     */
    private final void setClickListeners(final GroupieViewHolder viewHolder, final Function0<Unit> onStart, final Function0<Unit> onFinish) {
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setOnClickListener((it) -> {
                    selectWeek(viewHolder);
                    onWeekAction.invoke(chart, ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).getScrollX(), onStart, onFinish);
                }

        );

        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setOnClickListener((it) -> {
                    selectMonth(viewHolder);
                    onMonthAction.invoke(chart, ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).getScrollX(), onStart, onFinish);
                }

        );

        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setOnClickListener((it) -> {
                    selectThreeMonth(viewHolder);
                    onThreeMonthAction.invoke(chart, ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).getScrollX(), onStart, onFinish);
                }

        );

        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setOnClickListener((it) -> {
                    selectSixMonth(viewHolder);
                    onSixMonthAction.invoke(chart, ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).getScrollX(), onStart, onFinish);
                }

        );

        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setOnClickListener((it) -> {
                    selectYear(viewHolder);
                    onYearAction.invoke(chart, ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).getScrollX(), onStart, onFinish);
                }

        );
    }

    /**
     * Layout inflated for this item; it must contain every view looked up through ViewIds below.
     */
    @Override
    public int getLayout() {
        return R.layout.item_bar_chart;
    }

    @NotNull
    public final Chart getChart() {
        return this.chart;
    }

    /**
     * Order matters: the range highlight and scroll offset come from the bound chart first, and
     * only then are listeners attached that can change them.
     */
    @Override
    public void bind(@NotNull GroupieViewHolder viewHolder, int position) {
        applyRange(viewHolder, this.chart.getRange());
        // This context resolves the color resources in the select methods and is handed to
        // BarChartStyler.
        Context context = ((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext();
        BarChart barChart = (BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine);
        BarChartStyler.applyStyle(context, barChart, this.chart);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvChartName)).setText(this.chart.getName());
        ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.hsvChart)).setScrollX(this.chart.getPos());
        // A local class, so it captures this bind's viewHolder; a new instance is made on every
        // bind. It runs the opposite of HideLoadingAction, disabling the labels before showing the
        // overlay and progress bar.
        class ShowLoadingAction extends Lambda implements Function0 {
            ShowLoadingAction() {
                super(0);
            }

            public final void showLoading() {
                disableButtons(viewHolder);
                View view = viewHolder._$_findCachedViewById(ViewIds.viewLoading);
                ViewUtils.show(view);
                ProgressBar progressBar = (ProgressBar) viewHolder._$_findCachedViewById(ViewIds.pbChartLoading);
                ViewUtils.show(progressBar);
            }

            /**
             * Function0 entry point; the caller's result is always Unit.INSTANCE.
             */
            @Override
            public Object invoke() {
                showLoading();
                return Unit.INSTANCE;
            }
        }

        // Both actions wrap the same holder. They are handed to every listener and through it to
        // whichever callback fires.
        setClickListeners(viewHolder, new ShowLoadingAction(), new HideLoadingAction(viewHolder, this));
    }

    /**
     * Selection uses one pattern in all five select methods: the chosen label gets the
     * bg_chart_selector background and colorPrimary text; the other four get background 0, which
     * clears it, and colorBlack text. Padding of 30, 10, 30, 10 pixels is reapplied after each
     * background change because setting a background drawable can change a view's padding. Every
     * color is resolved through the bar chart's context.
     */
    private final void selectWeek(GroupieViewHolder viewHolder) {
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setBackgroundResource(R.drawable.bg_chart_selector);
        weekView.setPadding(30, 10, 30, 10);
        weekView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setBackgroundResource(0);
        monthView.setPadding(30, 10, 30, 10);
        monthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setBackgroundResource(0);
        threeMonthView.setPadding(30, 10, 30, 10);
        threeMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setBackgroundResource(0);
        sixMonthView.setPadding(30, 10, 30, 10);
        sixMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setBackgroundResource(0);
        yearView.setPadding(30, 10, 30, 10);
        yearView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Same pattern as selectWeek with the month label chosen. The other four are reset so only one
     * label looks selected.
     */
    private final void selectMonth(GroupieViewHolder viewHolder) {
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setBackgroundResource(R.drawable.bg_chart_selector);
        monthView.setPadding(30, 10, 30, 10);
        monthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setBackgroundResource(0);
        weekView.setPadding(30, 10, 30, 10);
        weekView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setBackgroundResource(0);
        threeMonthView.setPadding(30, 10, 30, 10);
        threeMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setBackgroundResource(0);
        sixMonthView.setPadding(30, 10, 30, 10);
        sixMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setBackgroundResource(0);
        yearView.setPadding(30, 10, 30, 10);
        yearView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Same pattern with the three-month label chosen. Only the order of the reset labels differs.
     */
    private final void selectThreeMonth(GroupieViewHolder viewHolder) {
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setBackgroundResource(R.drawable.bg_chart_selector);
        threeMonthView.setPadding(30, 10, 30, 10);
        threeMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setBackgroundResource(0);
        weekView.setPadding(30, 10, 30, 10);
        weekView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setBackgroundResource(0);
        monthView.setPadding(30, 10, 30, 10);
        monthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setBackgroundResource(0);
        sixMonthView.setPadding(30, 10, 30, 10);
        sixMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setBackgroundResource(0);
        yearView.setPadding(30, 10, 30, 10);
        yearView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Same pattern with the six-month label chosen. This is used both by applyRange and by that
     * label's click listener.
     */
    private final void selectSixMonth(GroupieViewHolder viewHolder) {
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setBackgroundResource(R.drawable.bg_chart_selector);
        sixMonthView.setPadding(30, 10, 30, 10);
        sixMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setBackgroundResource(0);
        weekView.setPadding(30, 10, 30, 10);
        weekView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setBackgroundResource(0);
        monthView.setPadding(30, 10, 30, 10);
        monthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setBackgroundResource(0);
        threeMonthView.setPadding(30, 10, 30, 10);
        threeMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setBackgroundResource(0);
        yearView.setPadding(30, 10, 30, 10);
        yearView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Same pattern with the year label chosen. The styles are written in full on every call, so no
     * earlier highlight can remain.
     */
    private final void selectYear(GroupieViewHolder viewHolder) {
        TextView yearView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvYear);
        yearView.setBackgroundResource(R.drawable.bg_chart_selector);
        yearView.setPadding(30, 10, 30, 10);
        yearView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));
        TextView weekView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWeek);
        weekView.setBackgroundResource(0);
        weekView.setPadding(30, 10, 30, 10);
        weekView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView monthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvMonth);
        monthView.setBackgroundResource(0);
        monthView.setPadding(30, 10, 30, 10);
        monthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView threeMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvThreeMonth);
        threeMonthView.setBackgroundResource(0);
        threeMonthView.setPadding(30, 10, 30, 10);
        threeMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
        TextView sixMonthView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSixMonth);
        sixMonthView.setBackgroundResource(0);
        sixMonthView.setPadding(30, 10, 30, 10);
        sixMonthView.setTextColor(ContextCompat.getColor(((BarChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Replaces the model without redrawing. The row changes on its next bind, but any click after
     * this call already passes the new chart to its callback.
     */
    public final void setChart(@NotNull Chart chart) {
        this.chart = chart;
    }
}
