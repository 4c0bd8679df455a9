/*
 * Shows a month calendar running from twelve months before to twelve months after the current one,
 * for picking a day in the mode given by the calendar_mode intent extra. In records and tasks mode
 * the view model first loads a list of date strings, and the calendar is set up only when that
 * result arrives, with an indicator under each listed date. Analysis mode sets up the calendar at
 * once. The calendar views stay hidden until setupCalendar runs. DayViewContainer handles day taps
 * and reads or writes selectedDate, today and calendarMode through the static accessors on this
 * class.
 */
package com.jalvelix.mobile.features.main.diary.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.diary.CalendarViewModel;
import app.util2.CalendarKt;
import app.util2.CalendarUtils;
import app.util2.ClickableTextKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.jalvelix.mobile.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiaryCalendarActivity extends InjectedActivity {

    /**
     * Null when nothing is selected; DayViewContainer sets and clears it, and the binder draws it
     * the same way as today.
     */
    private LocalDate selectedDate;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Built on the first getViewModel call and not synchronised (LazyThreadSafetyMode.NONE), so it
     * must only be read on the main thread.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            new ViewModelLazyFactory(this, null, new ActivityOwnerProvider(this), null));

    /**
     * Fixed when the activity is created, so a calendar left open past midnight keeps the earlier
     * today.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Empty until initCalendarMode reads the intent extra in onCreate.
     */
    private String calendarMode = "";

    /**
     * Strings compared with LocalDate.toString, which is ISO yyyy-MM-dd, to place day indicators;
     * empty until a successful result arrives.
     */
    private List<String> selectedDates = CollectionsKt.emptyList();

    static {
        new Companion(null);
    }

    public static final List<String> getSelectedDates(DiaryCalendarActivity activity) {
        return activity.selectedDates;
    }

    public static final String getCalendarMode(DiaryCalendarActivity activity) {
        return activity.calendarMode;
    }

    public static final LocalDate getSelectedDate(DiaryCalendarActivity activity) {
        return activity.selectedDate;
    }

    public static final LocalDate getToday(DiaryCalendarActivity activity) {
        return activity.today;
    }

    public static final void setSelectedDates(DiaryCalendarActivity activity, List<String> dates) {
        activity.selectedDates = dates;
    }

    public static final void setSelectedDate(DiaryCalendarActivity activity, LocalDate date) {
        activity.selectedDate = date;
    }

    public static final void setupCalendar(DiaryCalendarActivity activity) {
        activity.setupCalendar();
    }

    private CalendarViewModel getViewModel() {
        return (CalendarViewModel) viewModelLazy.getValue();
    }

    private void hideCalendarViews() {
        LinearLayout legendLayout = (LinearLayout) findCachedView(ViewIds.legendLayout);
        ViewUtils.hide(legendLayout);
        View separator = findCachedView(ViewIds.secondSeparator);
        ViewUtils.hide(separator);
        CalendarView calendarView = (CalendarView) findCachedView(ViewIds.calendarView);
        ViewUtils.hide(calendarView);
    }

    /**
     * The calendar_mode extra is required; checkNotNull throws when the intent lacks it.
     */
    private void initCalendarMode() {
        Calendar calendar = Calendar.getInstance();
        String startDate = CalendarUtils.sameMonthPreviousYear(calendar);
        Calendar calendar2 = Calendar.getInstance();
        String endDate = CalendarUtils.sameMonthNextYear(calendar2);
        String stringExtra = getIntent().getStringExtra("calendar_mode");
        Intrinsics.checkNotNull(stringExtra);
        this.calendarMode = stringExtra;
        // The calendar stays hidden until setupCalendar shows it, so in records and tasks mode
        // nothing is shown before the loaded dates arrive.
        hideCalendarViews();
        String mode = this.calendarMode;
        // Each case confirms the mode with equals; an unknown mode matches no case and leaves the
        // calendar hidden.
        switch (mode.hashCode()) {
            case -1555468928:
                if (mode.equals("records_mode")) {
                    getViewModel().getRecordsDatesByRange(startDate, endDate);
                }
                break;
            case 1647782182:
                if (mode.equals("analysis_mode")) {
                    setupCalendar();
                }
                break;
            case 1866629044:
                if (mode.equals("tasks_mode")) {
                    getViewModel().getTasksDatesByRange(startDate, endDate);
                }
                break;
        }
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar)
                findCachedView(ViewIds.toolbar));
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener((v) -> onCloseClicked(DiaryCalendarActivity.this, v));
    }

    private static final void onCloseClicked(DiaryCalendarActivity diaryCalendarActivity, View v) {
        diaryCalendarActivity.finish();
    }

    /**
     * Registers loading, error and result observers with the view model; onCreate calls this
     * before initCalendarMode starts a load.
     */
    private void observeViewModel() {
        final class LoadingObserver extends Lambda implements Function1 {

            LoadingObserver() {
                super(1);
            }

            public final void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
            }

            @Override
            public Object invoke(Object p1) {
                onLoadingChanged(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }
        }

        final class ErrorObserver extends Lambda implements Function1 {

            ErrorObserver() {
                super(1);
            }

            /**
             * Any failure shows the same connection toast and does not set up the calendar, so it
             * stays hidden.
             */
            public final void onError(Throwable it) {
                Activity activity = DiaryCalendarActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object p1) {
                onError((Throwable) p1);
                return Unit.INSTANCE;
            }
        }

        final class ResultObserver extends Lambda implements Function1 {

            ResultObserver() {
                super(1);
            }

            public final void onResult(Result<? extends List<String>, String> it) {
                if (it instanceof Result.Success) {
                    // A success replaces the date list before setupCalendar so the binder draws
                    // indicators from it.
                    selectedDates = (List<String>) ((Result.Success) it).getData();
                } else {
                    // A Result that is neither Success nor Error returns without setting up the
                    // calendar.
                    if (!(it instanceof Result.Error)) {
                        return;
                    }
                    // An error result shows its message but still sets up the calendar, using the
                    // previous or empty date list.
                    ToastUtils.showToast$default(DiaryCalendarActivity.this, (String) ((Result.Error) it).getError(), 0, 2, null);
                }

                setupCalendar();
            }

            @Override
            public Object invoke(Object p1) {
                onResult((Result<? extends List<String>, String>) p1);
                return Unit.INSTANCE;
            }
        }

        getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new ResultObserver());
    }

    /**
     * Labels the weekday legend, sets the month range and scrolls to the middle; it runs again on
     * each result, repeating the whole setup.
     */
    private void setupCalendar() {
        DayOfWeek[] daysOfWeek = CalendarKt.daysOfWeek();
        LinearLayout legendLayout = (LinearLayout) findCachedView(ViewIds.legendLayout);
        int index = 0;
        // Labels each legend child in order with weekdayShortNames; every child must be a
        // TextView, and there must be no more children than names.
        for (Iterator<View> iterator = ViewGroupKt.getChildren(legendLayout).iterator(); iterator.hasNext();) {
            View childView = iterator.next();
            int nextIndex = index + 1;
            // Throws if the counter wraps negative past Integer.MAX_VALUE children.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            TextView textView = (TextView) childView;
            textView.setText(CalendarKt.weekdayShortNames().get(index));
            ClickableTextKt.setTextColorRes(textView, R.color.colorGray);
            index = nextIndex;
        }
        int calendarViewId = ViewIds.calendarView;
        CalendarView calendarView = (CalendarView) findCachedView(calendarViewId);
        YearMonth startMonth = YearMonth.now().minusMonths(12L);
        YearMonth endMonth = YearMonth.now().plusMonths(12L);
        // Weeks start on the first entry of daysOfWeek, and the range spans 25 months, from 12
        // back to 12 ahead.
        calendarView.setup(startMonth, endMonth, kotlin.collections.ArraysKt.first(daysOfWeek));
        RecyclerView recyclerView = (CalendarView) findCachedView(calendarViewId);
        // With one item per month, 25 items give 25 / 2 = 12, the thirteenth item; with no adapter
        // the scroll goes to position 0.
        RecyclerView.Adapter<?> adapter = ((CalendarView) findCachedView(calendarViewId)).getAdapter();
        // The month range is symmetric around now, so the middle item is the current month.
        recyclerView.scrollToPosition(adapter != null ? adapter.getItemCount() / 2 : 0);
        // Undoes the hiding done in initCalendarMode.
        showCalendarViews();
    }

    private void showCalendarViews() {
        LinearLayout legendLayout = (LinearLayout) findCachedView(ViewIds.legendLayout);
        ViewUtils.show(legendLayout);
        View separator = findCachedView(ViewIds.secondSeparator);
        ViewUtils.show(separator);
        CalendarView calendarView = (CalendarView) findCachedView(ViewIds.calendarView);
        ViewUtils.show(calendarView);
    }

    /**
     * Public so DayViewContainer can reach the calendar view; returns null without caching when
     * the id is absent.
     */
    public View findCachedView(int id) {
        Map<Integer, View> local = viewCache;
        View cache = local.get(id);
        if (cache == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            local.put(id, findViewById);
            cache = findViewById;
        }
        return cache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_calendar);
        setupToolbar();
        observeViewModel();
        initCalendarMode();
        // The binders are set after initCalendarMode, so in analysis mode setupCalendar has
        // already run by this point.
        int calendarViewId = ViewIds.calendarView;
        ((CalendarView) findCachedView(calendarViewId)).setDayBinder(new DayBinder<DayViewContainer>() {
            @Override
            public void bind(DayViewContainer container, CalendarDay day) {
                // The day is stored first so a later tap on this reused cell acts on the day now
                // shown.
                container.setDay(day);
                TextView dateText = container.getDayText();
                dateText.setText(String.valueOf(day.getDate().getDayOfMonth()));
                View indicator = container.getIndicator();
                // The indicator is hidden first and then shown if any selected date string equals
                // the day's ISO text; the loop keeps going after a match.
                ViewUtils.hide(indicator);
                Iterator<String> iterator = DiaryCalendarActivity.getSelectedDates(DiaryCalendarActivity.this).iterator();
                while (iterator.hasNext()) {
                    String selected = iterator.next();
                    if (Intrinsics.areEqual(selected, day.getDate().toString())) {
                        ViewUtils.show(indicator);
                    }
                }

                // Days of this month show their number; filler days are made invisible and their
                // indicator is hidden.
                if (day.getOwner() == DayOwner.THIS_MONTH) {
                    ViewUtils.show(dateText);
                    LocalDate date = day.getDate();
                    // Both the selected date and today get white text on the selected background;
                    // every other day of the month is black with no background.
                    if (!Intrinsics.areEqual(date, DiaryCalendarActivity.getSelectedDate(DiaryCalendarActivity.this))
                            && !Intrinsics.areEqual(date, DiaryCalendarActivity.getToday(DiaryCalendarActivity.this))) {
                        ClickableTextKt.setTextColorRes(dateText, R.color.colorBlack);
                        dateText.setBackground(null);
                    } else {
                        ClickableTextKt.setTextColorRes(dateText, R.color.colorWhite);
                        dateText.setBackgroundResource(R.drawable.calendar_selected_bg);
                    }

                    // Future days other than the selected one are then greyed, overriding the
                    // black or white set above; today is not after itself, so it stays white.
                    if (day.getDate().isAfter(DiaryCalendarActivity.getToday(DiaryCalendarActivity.this))
                            && !Intrinsics.areEqual(day.getDate(), DiaryCalendarActivity.getSelectedDate(DiaryCalendarActivity.this))) {
                        ClickableTextKt.setTextColorRes(dateText, R.color.colorGray);
                    }
                } else {
                    ViewUtils.hide(indicator);
                    ViewUtils.makeInvisible(dateText);
                }
            }

            @Override
            public DayViewContainer create(View view) {
                return new DayViewContainer(DiaryCalendarActivity.this, view);
            }
        });
        ((CalendarView) findCachedView(calendarViewId)).setMonthHeaderBinder(new MonthHeaderFooterBinder<MonthHeaderViewContainer>() {
            @Override
            public void bind(MonthHeaderViewContainer container, CalendarMonth month) {
                TextView monthText = container.getMonthText();
                Month monthOfYear = month.getYearMonth().getMonth();
                monthText.setText(CalendarKt.getMonthName(monthOfYear, DiaryCalendarActivity.this));
                // The year label is a comma, a space and the year number.
                container.getYearText().setText(", " + month.getYear());
            }

            @Override
            public MonthHeaderViewContainer create(View view) {
                return new MonthHeaderViewContainer(view);
            }
        });
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
