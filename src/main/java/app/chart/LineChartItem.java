/*
 * Shows one line chart as a list row with a title, a horizontally scrollable chart, a loading
 * overlay and five range buttons: week, month, three months, six months and year. On bind, the row
 * restores the chart's stored range highlight, data, title and scroll offset. It then wires each
 * button so that a tap restyles all five buttons and passes four things to the matching action
 * given at construction: the chart, the current scroll offset, an onStart callback and an onFinish
 * callback. onStart locks the buttons and shows the overlay, and onFinish hides the overlay and
 * unlocks them. No code here calls those two callbacks; the actions decide if and when they run.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.Chart;
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * The item holds one mutable chart. Listeners installed in bind read that field when tapped, not
 * when bound, so a setChart call between bind and a tap changes which chart the action receives.
 */
public final class LineChartItem extends Item {

    /**
     * Replaced through setChart. bind reads its range, name and pos, and it is the first argument
     * passed to every range action.
     */
    private Chart chart;
    /**
     * Each action receives, in this order: the chart, the scroll view's horizontal offset in
     * pixels at tap time, the start-loading callback and the finish-loading callback. Only the
     * action matching the tapped button runs.
     */
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onWeekAction;
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onMonthAction;
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> on3MonthAction;
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> on6MonthAction;
    private final Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> onYearAction;

    /**
     * All six arguments are required. The checks below reject a null before any field is stored,
     * so a missing action fails here instead of at the first tap on its button.
     */
    public LineChartItem(Chart chart,
                         Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onWeekAction,
                         Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onMonthAction,
                         Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> on3MonthAction,
                         Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> on6MonthAction,
                         Function4<? super Chart, ? super Integer, ? super Function0<Unit>, ? super Function0<Unit>, Unit> onYearAction
                         ) {
        Intrinsics.checkNotNullParameter(chart, "chart");
        Intrinsics.checkNotNullParameter(onWeekAction, "onWeekAction");
        Intrinsics.checkNotNullParameter(onMonthAction, "onMonthAction");
        Intrinsics.checkNotNullParameter(on3MonthAction, "on3MonthAction");
        Intrinsics.checkNotNullParameter(on6MonthAction, "on6MonthAction");
        Intrinsics.checkNotNullParameter(onYearAction, "onYearAction");
        // The chart is stored as given, and later mutations of it by the caller or an action are
        // visible to the next bind and every later tap.
        this.chart = chart;
        // The cast narrows the `? super` wildcards so invoke can be called directly. A consumer of
        // a supertype also accepts Chart, Integer and Function0<Unit>.
        this.onWeekAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onWeekAction;
        this.onMonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onMonthAction;
        this.on3MonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) on3MonthAction;
        this.on6MonthAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) on6MonthAction;
        this.onYearAction = (Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit>) onYearAction;
    }

    // Accessors used by the loading callbacks
    public static final void disableButtonsOf(LineChartItem item, GroupieViewHolder viewHolder) {
        // These static bridges let the nested loading callbacks reach the private button toggles.
        // Both bridges act on the holder passed in, not on one stored in the item.
        item.disableButtons(viewHolder);
    }

    public static final void enableButtonsOf(LineChartItem item, GroupieViewHolder viewHolder) {
        item.enableButtons(viewHolder);
    }

    /**
     * While disabled, the five range buttons receive no clicks, so no second action can start
     * before the first one's onFinish re-enables them.
     */
    private final void disableButtons(GroupieViewHolder $this$disableButtons) {
        ((TextView) $this$disableButtons._$_findCachedViewById(ViewIds.weekButton)).setEnabled(false);
        ((TextView) $this$disableButtons._$_findCachedViewById(ViewIds.monthButton)).setEnabled(false);
        ((TextView) $this$disableButtons._$_findCachedViewById(ViewIds.threeMonthButton)).setEnabled(false);
        ((TextView) $this$disableButtons._$_findCachedViewById(ViewIds.sixMonthButton)).setEnabled(false);
        ((TextView) $this$disableButtons._$_findCachedViewById(ViewIds.yearButton)).setEnabled(false);
    }

    /**
     * Month becomes the selected button, with the selector drawable and the primary text colour,
     * while the other four lose their background and turn black. All five select methods repeat
     * this pattern with a different selected button, so adding a range means adding its button to
     * every one of them.
     */
    private final void selectMonthRange(GroupieViewHolder $this$selectMonthRange) {
        // Padding is reapplied after every background change because setting a background on an
        // Android view can replace its padding with the drawable's own. The values are pixels, 30
        // left and right and 10 top and bottom, and are identical for selected and unselected
        // buttons so the row does not shift.
        int monthButtonId = ViewIds.monthButton;
        ((TextView) $this$selectMonthRange._$_findCachedViewById(monthButtonId)).setBackgroundResource(R.drawable.bg_chart_selector);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(monthButtonId)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(monthButtonId)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));

        // Background resource 0 clears any earlier highlight. Because every button's state is
        // written, calling this after any other select method leaves exactly one button
        // highlighted.
        int weekButtonId = ViewIds.weekButton;
        ((TextView) $this$selectMonthRange._$_findCachedViewById(weekButtonId)).setBackgroundResource(0);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(weekButtonId)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(weekButtonId)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int threeMonthButtonId = ViewIds.threeMonthButton;
        ((TextView) $this$selectMonthRange._$_findCachedViewById(threeMonthButtonId)).setBackgroundResource(0);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(threeMonthButtonId)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(threeMonthButtonId)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int sixMonthButtonId = ViewIds.sixMonthButton;
        ((TextView) $this$selectMonthRange._$_findCachedViewById(sixMonthButtonId)).setBackgroundResource(0);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(sixMonthButtonId)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(sixMonthButtonId)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int yearButtonId = ViewIds.yearButton;
        ((TextView) $this$selectMonthRange._$_findCachedViewById(yearButtonId)).setBackgroundResource(0);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(yearButtonId)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectMonthRange._$_findCachedViewById(yearButtonId)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Week becomes the selected button with the selector drawable and the primary colour, and the
     * other four are reset. Colours are resolved through the chart view's context, so
     * ContextCompat uses that context's theme.
     */
    private final void selectWeekRange(GroupieViewHolder $this$selectWeekRange) {
        // The variables i to i5 hold button ids in the order week, month, three months, six
        // months, year.
        int i = ViewIds.weekButton;
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i)).setBackgroundResource(R.drawable.bg_chart_selector);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectWeekRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));

        int i2 = ViewIds.monthButton;
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i2)).setBackgroundResource(0);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i2)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i2)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectWeekRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i3 = ViewIds.threeMonthButton;
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i3)).setBackgroundResource(0);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i3)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i3)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectWeekRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i4 = ViewIds.sixMonthButton;
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i4)).setBackgroundResource(0);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i4)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i4)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectWeekRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i5 = ViewIds.yearButton;
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i5)).setBackgroundResource(0);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i5)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectWeekRange._$_findCachedViewById(i5)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectWeekRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Year becomes the selected button, and week, month, three months and six months are reset to
     * no background and black text.
     */
    private final void selectYearRange(GroupieViewHolder $this$selectYearRange) {
        int i = ViewIds.yearButton;
        ((TextView) $this$selectYearRange._$_findCachedViewById(i)).setBackgroundResource(R.drawable.bg_chart_selector);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectYearRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));

        int i2 = ViewIds.weekButton;
        ((TextView) $this$selectYearRange._$_findCachedViewById(i2)).setBackgroundResource(0);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i2)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i2)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectYearRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i3 = ViewIds.monthButton;
        ((TextView) $this$selectYearRange._$_findCachedViewById(i3)).setBackgroundResource(0);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i3)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i3)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectYearRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i4 = ViewIds.threeMonthButton;
        ((TextView) $this$selectYearRange._$_findCachedViewById(i4)).setBackgroundResource(0);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i4)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i4)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectYearRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i5 = ViewIds.sixMonthButton;
        ((TextView) $this$selectYearRange._$_findCachedViewById(i5)).setBackgroundResource(0);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i5)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectYearRange._$_findCachedViewById(i5)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectYearRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Six months becomes the selected button, and the other four range buttons are reset.
     */
    private final void selectSixMonthRange(GroupieViewHolder $this$selectSixMonthRange) {
        int i = ViewIds.sixMonthButton;
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i)).setBackgroundResource(R.drawable.bg_chart_selector);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectSixMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));

        int i2 = ViewIds.weekButton;
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i2)).setBackgroundResource(0);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i2)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i2)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectSixMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i3 = ViewIds.monthButton;
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i3)).setBackgroundResource(0);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i3)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i3)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectSixMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i4 = ViewIds.threeMonthButton;
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i4)).setBackgroundResource(0);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i4)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i4)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectSixMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i5 = ViewIds.yearButton;
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i5)).setBackgroundResource(0);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i5)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectSixMonthRange._$_findCachedViewById(i5)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectSixMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Three months becomes the selected button, and the other four range buttons are reset.
     */
    private final void selectThreeMonthRange(GroupieViewHolder $this$selectThreeMonthRange) {
        int i = ViewIds.threeMonthButton;
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i)).setBackgroundResource(R.drawable.bg_chart_selector);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectThreeMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorPrimary));

        int i2 = ViewIds.weekButton;
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i2)).setBackgroundResource(0);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i2)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i2)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectThreeMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i3 = ViewIds.monthButton;
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i3)).setBackgroundResource(0);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i3)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i3)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectThreeMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i4 = ViewIds.sixMonthButton;
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i4)).setBackgroundResource(0);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i4)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i4)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectThreeMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));

        int i5 = ViewIds.yearButton;
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i5)).setBackgroundResource(0);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i5)).setPadding(30, 10, 30, 10);
        ((TextView) $this$selectThreeMonthRange._$_findCachedViewById(i5)).setTextColor(ContextCompat.getColor(((LineChart) $this$selectThreeMonthRange._$_findCachedViewById(ViewIds.chartLine)).getContext(), R.color.colorBlack));
    }

    /**
     * Runs on every bind. setOnClickListener replaces whatever listeners a previous item left on
     * this recycled holder. Each listener captures this item, this holder and the two loading
     * callbacks created for this bind.
     */
    private final void setClickListeners(GroupieViewHolder $this$setClickListeners, Function0<Unit> onStart, Function0<Unit> onFinish) {
        // Each button is routed to its own static handler. The handler receives the item
        // explicitly as this$0 rather than through an implicit outer reference.
        $this$setClickListeners._$_findCachedViewById(ViewIds.weekButton).setOnClickListener(view -> onWeekClick(LineChartItem.this, $this$setClickListeners, onStart, onFinish, view));
        $this$setClickListeners._$_findCachedViewById(ViewIds.monthButton).setOnClickListener(view -> onMonthClick(LineChartItem.this, $this$setClickListeners, onStart, onFinish, view));
        $this$setClickListeners._$_findCachedViewById(ViewIds.threeMonthButton).setOnClickListener(view -> onThreeMonthClick(LineChartItem.this, $this$setClickListeners, onStart, onFinish, view));
        $this$setClickListeners._$_findCachedViewById(ViewIds.sixMonthButton).setOnClickListener(view -> onSixMonthClick(LineChartItem.this, $this$setClickListeners, onStart, onFinish, view));
        $this$setClickListeners._$_findCachedViewById(ViewIds.yearButton).setOnClickListener(view -> onYearClick(LineChartItem.this, $this$setClickListeners, onStart, onFinish, view));
    }

    /**
     * The restyle happens before the action is invoked, so the tapped button is highlighted even
     * if the action never calls onStart. The View argument is unused; the views come from the
     * holder captured at bind time.
     */
    private static final void onWeekClick(LineChartItem this$0, GroupieViewHolder $this_setClickListeners, Function0 onStart, Function0 onFinish, View e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_setClickListeners, "$this_setClickListeners");
        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        this$0.selectWeekRange($this_setClickListeners);
        // The scroll offset is read at tap time. Example: if the chart has been scrolled 240
        // pixels when week is tapped, onWeekAction receives (chart, 240, onStart, onFinish).
        this$0.onWeekAction.invoke(this$0.chart, ((HorizontalScrollView) $this_setClickListeners._$_findCachedViewById(ViewIds.scrollView)).getScrollX(), onStart, onFinish);
    }

    /**
     * Same flow as onWeekClick: selectMonthRange runs first, then onMonthAction is invoked with
     * the chart, the current scroll offset and both loading callbacks.
     */
    private static final void onMonthClick(LineChartItem this$0, GroupieViewHolder $this_setClickListeners, Function0 onStart, Function0 onFinish, View e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_setClickListeners, "$this_setClickListeners");
        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        this$0.selectMonthRange($this_setClickListeners);
        this$0.onMonthAction.invoke(this$0.chart, ((HorizontalScrollView) $this_setClickListeners._$_findCachedViewById(ViewIds.scrollView)).getScrollX(), onStart, onFinish);
    }

    /**
     * Same flow for three months: selectThreeMonthRange runs, then on3MonthAction is invoked.
     */
    private static final void onThreeMonthClick(LineChartItem this$0, GroupieViewHolder $this_setClickListeners, Function0 onStart, Function0 onFinish, View e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_setClickListeners, "$this_setClickListeners");
        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        this$0.selectThreeMonthRange($this_setClickListeners);
        this$0.on3MonthAction.invoke(this$0.chart, ((HorizontalScrollView) $this_setClickListeners._$_findCachedViewById(ViewIds.scrollView)).getScrollX(), onStart, onFinish);
    }

    /**
     * Same flow for six months: selectSixMonthRange runs, then on6MonthAction is invoked.
     */
    private static final void onSixMonthClick(LineChartItem this$0, GroupieViewHolder $this_setClickListeners, Function0 onStart, Function0 onFinish, View e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_setClickListeners, "$this_setClickListeners");
        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        this$0.selectSixMonthRange($this_setClickListeners);
        this$0.on6MonthAction.invoke(this$0.chart, ((HorizontalScrollView) $this_setClickListeners._$_findCachedViewById(ViewIds.scrollView)).getScrollX(), onStart, onFinish);
    }

    /**
     * Same flow for year: selectYearRange runs, then onYearAction is invoked.
     */
    private static final void onYearClick(LineChartItem this$0, GroupieViewHolder $this_setClickListeners, Function0 onStart, Function0 onFinish, View e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_setClickListeners, "$this_setClickListeners");
        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        this$0.selectYearRange($this_setClickListeners);
        this$0.onYearAction.invoke(this$0.chart, ((HorizontalScrollView) $this_setClickListeners._$_findCachedViewById(ViewIds.scrollView)).getScrollX(), onStart, onFinish);
    }

    /**
     * Counterpart of disableButtons, reached only through FinishLoadingAction. bind does not call
     * it, so buttons disabled by onStart on this holder stay disabled until some onFinish runs.
     */
    private final void enableButtons(GroupieViewHolder $this$enableButtons) {
        ((TextView) $this$enableButtons._$_findCachedViewById(ViewIds.weekButton)).setEnabled(true);
        ((TextView) $this$enableButtons._$_findCachedViewById(ViewIds.monthButton)).setEnabled(true);
        ((TextView) $this$enableButtons._$_findCachedViewById(ViewIds.threeMonthButton)).setEnabled(true);
        ((TextView) $this$enableButtons._$_findCachedViewById(ViewIds.sixMonthButton)).setEnabled(true);
        ((TextView) $this$enableButtons._$_findCachedViewById(ViewIds.yearButton)).setEnabled(true);
    }

    /**
     * The order is: highlight from the stored range, fill the chart, set the title, restore the
     * scroll offset, then install listeners. A fresh pair of loading callbacks tied to this holder
     * is created on each bind.
     */
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The stored range picks the initial highlight. For example, a chart whose range is
        // THREE_MONTH binds with the three-month button selected and the rest cleared.
        highlightRange(viewHolder, this.chart.getRange());
        // The chart view's own context is passed to ChartBinder along with the view and the chart.
        Context context = ((LineChart) viewHolder._$_findCachedViewById(ViewIds.chartLine)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "chartLine.context");
        LineChart lineChart = (LineChart) viewHolder._$_findCachedViewById(ViewIds.chartLine);
        Intrinsics.checkNotNullExpressionValue(lineChart, "chartLine");
        // ChartBinder fills the chart view from this.chart. The title and scroll offset are set
        // afterwards from the same chart's name and pos.
        ChartBinder.bind(context, lineChart, this.chart);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.chartTitle)).setText(this.chart.getName());
        ((HorizontalScrollView) viewHolder._$_findCachedViewById(ViewIds.scrollView)).setScrollX(this.chart.getPos());
        // The scroll offset from getPos was applied just above, so a later tap reports offsets
        // relative to that restored position until the user scrolls.
        setClickListeners(viewHolder, new ShowLoadingAction(viewHolder, this), new FinishLoadingAction(viewHolder, this));
    }

    /**
     * Returns the live field, not a snapshot, so changes made through it are what the next bind
     * and tap see.
     */
    public final Chart getChart() {
        return this.chart;
    }

    /**
     * Public so callers can restyle a bound holder for a range without a full rebind. The five
     * cases map one to one onto the select methods, and a range outside them leaves the styling
     * unchanged.
     */
    public final void highlightRange(GroupieViewHolder $this$highlightRange, ChartRange range) {
        Intrinsics.checkNotNullParameter($this$highlightRange, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        switch (range) {
            case ONE_WEEK:
                selectWeekRange($this$highlightRange);
                break;
            case ONE_MONTH:
                selectMonthRange($this$highlightRange);
                break;
            case THREE_MONTH:
                selectThreeMonthRange($this$highlightRange);
                break;
            case SIX_MONTH:
                selectSixMonthRange($this$highlightRange);
                break;
            case ONE_YEAR:
                selectYearRange($this$highlightRange);
                break;
        }
    }

    /**
     * Only swaps the field and redraws nothing until the next bind. Listeners already installed
     * pass the new chart on their next tap.
     */
    public final void setChart(Chart chart) {
        Intrinsics.checkNotNullParameter(chart, "<set-?>");
        this.chart = chart;
    }

    /**
     * Groupie inflates this layout for the row. It must contain every id looked up here: five
     * buttons, the chart, the title, the scroll view, the loading view and the progress bar, each
     * with the view type it is cast to.
     */
    @Override
    public int getLayout() {
        return R.layout.item_line_chart;
    }

    // Locks the range buttons and shows the loading overlay while a range is fetched
    static final class ShowLoadingAction extends Lambda implements Function0 {
        /**
         * The holder captured at bind. The overlay is toggled on this holder even if it has since
         * been rebound to another item.
         */
        final GroupieViewHolder $viewHolder;
        final LineChartItem this$0;

        /**
         * super(0) declares arity zero to the Kotlin Lambda base, matching Function0.
         */
        ShowLoadingAction(GroupieViewHolder viewHolder, LineChartItem $receiver) {
            super(0);
            this.$viewHolder = viewHolder;
            this.this$0 = $receiver;
        }

        /**
         * Buttons are disabled before the overlay and progress bar are shown through ViewUtils, so
         * no range tap is accepted once loading has started.
         */
        public final void showLoading() {
            LineChartItem.disableButtonsOf(this.this$0, this.$viewHolder);
            View viewLoading = this.$viewHolder._$_findCachedViewById(ViewIds.viewLoading);
            Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
            ViewUtils.show(viewLoading);
            ProgressBar pbChartLoading = (ProgressBar) this.$viewHolder._$_findCachedViewById(ViewIds.progressBar);
            Intrinsics.checkNotNullExpressionValue(pbChartLoading, "pbChartLoading");
            ViewUtils.show(pbChartLoading);
        }

        /**
         * Entry point for actions that receive this as onStart. It returns Unit.INSTANCE to
         * satisfy Function0.
         */
        @Override
        public Object invoke() {
            showLoading();
            return Unit.INSTANCE;
        }
    }

    // Hides the loading overlay and unlocks the range buttons
    static final class FinishLoadingAction extends Lambda implements Function0 {
        /**
         * Holds the same holder and item as the ShowLoadingAction built in the same bind, so both
         * callbacks act on the same views.
         */
        final GroupieViewHolder $viewHolder;
        final LineChartItem this$0;

        FinishLoadingAction(GroupieViewHolder viewHolder, LineChartItem $receiver) {
            super(0);
            this.$viewHolder = viewHolder;
            this.this$0 = $receiver;
        }

        /**
         * Runs in the reverse order of showLoading. The progress bar and overlay are hidden first,
         * and the buttons are re-enabled last.
         */
        public final void hideLoading() {
            ProgressBar pbChartLoading = (ProgressBar) this.$viewHolder._$_findCachedViewById(ViewIds.progressBar);
            Intrinsics.checkNotNullExpressionValue(pbChartLoading, "pbChartLoading");
            ViewUtils.hide(pbChartLoading);
            View viewLoading = this.$viewHolder._$_findCachedViewById(ViewIds.viewLoading);
            Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
            ViewUtils.hide(viewLoading);
            // Re-enabling goes through the static bridge because enableButtons is private to the
            // outer class.
            LineChartItem.enableButtonsOf(this.this$0, this.$viewHolder);
        }

        /**
         * Entry point for actions that receive this as onFinish. It returns Unit.INSTANCE to
         * satisfy Function0.
         */
        @Override
        public Object invoke() {
            hideLoading();
            return Unit.INSTANCE;
        }
    }
}
