/*
 * Shows a user's diary as a list of line charts, one item per chart, for the user id in the
 * intent. onCreate wires the views, sets up the observers and asks the view model for every chart
 * over the last week. The view model's result callback rebuilds the whole list, or empties it on
 * error. Each item's range buttons call a reload for that chart's type alone, and the view model's
 * getCharts stream hands the reloaded chart back to replace the matching item. The items list and
 * the adapter are kept in step: every change to items is followed by adapter.update.
 */
package com.jalvelix.mobile.features.main.diary.charts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.chart.LineChartItem;
import app.chart.RecordsChartsViewModel;
import app.util2.CalendarUtils;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.Chart;
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * The diary as charts, one per record type, for the user in the int extra "diary_chart_user".
 * All charts open on the last week; each chart's range buttons reload only that chart.
 */
public final class DiaryChartsActivity extends InjectedActivity {
    /**
     * Views found by findCachedViewById, keyed by id; it only grows and lives as long as the
     * activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Built on first use, not in the constructor, because the view model needs the activity as its
     * store owner.
     */
    private final Lazy viewModel;
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    private final List<LineChartItem> items = new ArrayList<>();
    private int userId;

    /**
     * The view model lookup is only wrapped here, so nothing is resolved before the activity is
     * attached.
     */
    public DiaryChartsActivity() {
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(RecordsChartsViewModel.class), ownerFactory, null));
    }

    private RecordsChartsViewModel getViewModel() {
        return (RecordsChartsViewModel) this.viewModel.getValue();
    }

    /** The first day of a range that ends today, as the server's ISO date. */
    private static String startOf(ChartRange range) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps to the month's length, so one month back from day 31 into a 30-day
        // month gives day 30.
        switch (range) {
            case ONE_MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case THREE_MONTH:
                calendar.add(Calendar.MONTH, -3);
                break;
            case SIX_MONTH:
                calendar.add(Calendar.MONTH, -6);
                break;
            case ONE_YEAR:
                calendar.add(Calendar.YEAR, -1);
                break;
            // ONE_WEEK falls here, as does any range not listed above: seven days back from now.
            default:
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
        }
        return CalendarUtils.toIsoDate(calendar);
    }

    /**
     * The end of every requested range, so each chart runs up to and including today.
     */
    private static String today() {
        return CalendarUtils.toIsoDate(Calendar.getInstance());
    }

    /** A range button's action: reload the chart's type for that range, keeping its scroll. */
    private Function4<Chart, Integer, Function0<Unit>, Function0<Unit>, Unit> rangeAction(ChartRange range) {
        // The item supplies the chart, its scroll offset and the start and finish callbacks; the
        // scroll offset is passed through to the view model with the range.
        return (chart, scrollX, onStart, onFinish) -> {
            getViewModel().getChartByType(this.userId, startOf(range), today(), chart.getType(), onStart, onFinish, scrollX, range, false);
            return Unit.INSTANCE;
        };
    }

    /**
     * The five range actions are handed over in order: week, one month, three months, six months,
     * one year.
     */
    private LineChartItem itemOf(Chart chart) {
        return new LineChartItem(chart, rangeAction(ChartRange.ONE_WEEK), rangeAction(ChartRange.ONE_MONTH),
                rangeAction(ChartRange.THREE_MONTH), rangeAction(ChartRange.SIX_MONTH), rangeAction(ChartRange.ONE_YEAR));
    }

    /**
     * Replaces every item rather than merging, so charts from an earlier load never linger.
     */
    private void showCharts(List<Chart> charts) {
        this.items.clear();
        for (Chart chart : charts) {
            this.items.add(itemOf(chart));
        }
        this.adapter.update(this.items);
        // The empty text is shown only when no chart came back, including after an error.
        findCachedViewById(ViewIds.tvEmpty).setVisibility(charts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A reloaded chart replaces the item of the same record type. */
    private void replaceChart(Chart chart) {
        // Matches on record type. Every item of that type is replaced; a type with no item adds
        // nothing, but the adapter is still refreshed.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getChart().getType() == chart.getType()) {
                this.items.set(i, itemOf(chart));
            }
        }
        this.adapter.update(this.items);
    }

    private void observeViewModel() {
        // Three callbacks, in order: loading toggles the host's progress, a throwable means a
        // network failure, and a result carries the full chart list.
        getViewModel().observe(this, loading -> {
            if (loading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            if (result instanceof Result.Success) {
                showCharts((List<Chart>) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                // On an error the list is cleared, so the empty text shows under the error toast.
                showCharts(new ArrayList<>());
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
        // Carries single-chart reloads from the range buttons; each chart replaces its type's item
        // instead of rebuilding the list.
        getViewModel().getCharts().observe(this, result -> {
            if (result instanceof Result.Success) {
                for (Chart chart : (List<Chart>) ((Result.Success) result).getData()) {
                    replaceChart(chart);
                }
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
    }

    /** Found views are cached by id; a missing id is looked up again next time. */
    public View findCachedViewById(int id) {
        // Only views that exist are stored, so an id absent from the layout costs a fresh
        // findViewById on each call.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_diary_charts);
        // A missing extra gives user id 0, which is passed on unchecked to every request.
        this.userId = getIntent().getIntExtra("diary_chart_user", 0);
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        ((RecyclerView) findCachedViewById(ViewIds.rvCharts)).setAdapter(this.adapter);
        // The observers are set before the first request, so its loading state and result have
        // somewhere to go.
        observeViewModel();
        getViewModel().getAllRecordsCharts(this.userId, startOf(ChartRange.ONE_WEEK), today());
    }
}
