/*
 * Shows a calendar of twelve months starting with the current one and lets the user pick a date
 * range on or after today. The selection state (startDate, endDate), the loaded schedule times and
 * today are kept here and reached by DayViewContainer through the static get/set...Of accessors. A
 * day click changes the dates and calls notifyCalendarChanged, which runs the day binder again for
 * each cell to draw single, start, middle and end looks. Schedule times are loaded by the view
 * model on every onResume. They arrive in the result callback, are stored, and mark matching days
 * with an indicator. onCreate calls setContentView before anything calls findCachedView.
 */
package com.jalvelix.mobile.features.doctor.notes;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewGroupKt;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.notes.ScheduleDoctorNoteTimeViewModel;
import app.util2.CalendarKt;
import app.util2.ClickableTextKt;
import utils.ContextUtils;
import utils.GradientUtils;
import app.util2.ViewUtils;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;

public final class DoctorNotesCalendarActivity extends InjectedActivity {
    /**
     * Uses LazyThreadSafetyMode.NONE, so there is no locking: the first getViewModel call resolves
     * it and it should only be read from the main thread.
     */
    private final Lazy viewModel$delegate;
    /**
     * Captured once when the activity object is built. Every "before today" and "is today" check
     * in the binder and the click handler compares against this value, so it is not refreshed
     * while the activity lives.
     */
    private final LocalDate today;
    private final Lazy startBackground$delegate;
    private final Lazy endBackground$delegate;
    /**
     * Starts as an empty list so the binder can loop over it before the first load. Each
     * successful result replaces the whole list.
     */
    private List<ScheduleDoctorNoteTimeResponse> scheduleTimes;
    /**
     * Null means nothing is picked yet. A start with a null endDate means the next valid click
     * sets the end.
     */
    private LocalDate startDate;
    /**
     * Set only by a click on a day that is on or after startDate, so a complete range always has
     * endDate >= startDate.
     */
    private LocalDate endDate;
    /**
     * Makes applyRangeGradient do its work only once per activity.
     */
    private boolean gradientApplied;
    /**
     * Maps a view id to the view found for it, and is filled by findCachedView.
     */
    public Map<Integer, View> viewCache;

    public DoctorNotesCalendarActivity() {
        this.scheduleTimes = CollectionsKt.emptyList();
        this.today = LocalDate.now();
        this.viewCache = new LinkedHashMap<>();
        // Tells Koin to use this activity as the view model owner. The qualifier and parameters
        // passed with it are both null.
        final StoreOwnerProvider kKoin = new StoreOwnerProvider(this);
        final Function0 parameters = null;
        final org.koin.core.qualifier.Qualifier qualifier = null;
        final LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.viewModel$delegate = LazyKt.lazy(mode, new ViewModelLazyInit(this, qualifier, kKoin, parameters));
        final class StartBackgroundInit extends Lambda<GradientDrawable> implements Function0<GradientDrawable> {
            StartBackgroundInit() {
                super(0);
            }

            @Override
            public final GradientDrawable invoke() {
                // Loaded on the first getStartBackground call, and the same instance is returned
                // afterwards. checkNotNull throws if the resource does not resolve, and the cast
                // throws if it is not a GradientDrawable.
                Drawable drawable = ContextUtils.getDrawableCompat(DoctorNotesCalendarActivity.this,
                        R.drawable.continuous_selected_bg_start);
                Intrinsics.checkNotNull(drawable);
                return (GradientDrawable) drawable;
            }
        }
        this.startBackground$delegate = LazyKt.lazy(new StartBackgroundInit());
        final class EndBackgroundInit extends Lambda<GradientDrawable> implements Function0<GradientDrawable> {
            EndBackgroundInit() {
                super(0);
            }

            @Override
            public final GradientDrawable invoke() {
                // Same rules as the start drawable. Because one instance is shared, the corner
                // radii set on it apply to whichever cell currently shows it.
                Drawable drawable = ContextUtils.getDrawableCompat(DoctorNotesCalendarActivity.this,
                        R.drawable.continuous_selected_bg_end);
                Intrinsics.checkNotNull(drawable);
                return (GradientDrawable) drawable;
            }
        }
        this.endBackground$delegate = LazyKt.lazy(new EndBackgroundInit());
    }

    /**
     * These static accessors let DayViewContainer and the binder classes read and write this
     * activity's private state.
     */
    public static final GradientDrawable getEndBackgroundOf(DoctorNotesCalendarActivity activity) {
        return activity.getEndBackground();
    }

    public static final LocalDate getEndDateOf(DoctorNotesCalendarActivity activity) {
        return activity.endDate;
    }

    public static final List getScheduleTimesOf(DoctorNotesCalendarActivity activity) {
        return activity.scheduleTimes;
    }

    public static final GradientDrawable getStartBackgroundOf(DoctorNotesCalendarActivity activity) {
        return activity.getStartBackground();
    }

    public static final LocalDate getStartDateOf(DoctorNotesCalendarActivity activity) {
        return activity.startDate;
    }

    public static final LocalDate getTodayOf(DoctorNotesCalendarActivity activity) {
        return activity.today;
    }

    public static final void setEndDateOf(DoctorNotesCalendarActivity activity, LocalDate date) {
        activity.endDate = date;
    }

    public static final void setScheduleTimesOf(DoctorNotesCalendarActivity activity, List times) {
        activity.scheduleTimes = times;
    }

    public static final void setStartDateOf(DoctorNotesCalendarActivity activity, LocalDate date) {
        activity.startDate = date;
    }

    public static final void applyRangeGradientOf(DoctorNotesCalendarActivity activity, TextView view) {
        activity.applyRangeGradient(view);
    }

    private final GradientDrawable getEndBackground() {
        return (GradientDrawable) this.endBackground$delegate.getValue();
    }

    private final ScheduleDoctorNoteTimeViewModel getViewModel() {
        return (ScheduleDoctorNoteTimeViewModel) this.viewModel$delegate.getValue();
    }

    private final GradientDrawable getStartBackground() {
        return (GradientDrawable) this.startBackground$delegate.getValue();
    }

    /**
     * Hides the legend, the second separator and the calendar together. showCalendarContent
     * reverses exactly these three.
     */
    private final void hideCalendarContent() {
        final LinearLayout legendLayout = (LinearLayout) this.findCachedView(ViewIds.legendLayout);
        Intrinsics.checkNotNullExpressionValue(legendLayout, "legendLayout");
        ViewUtils.gone(legendLayout);
        final View secondSeparator = this.findCachedView(ViewIds.secondSeparator);
        Intrinsics.checkNotNullExpressionValue(secondSeparator, "secondSeparator");
        ViewUtils.gone(secondSeparator);
        final CalendarView calendarView = (CalendarView) this.findCachedView(ViewIds.calendarView);
        Intrinsics.checkNotNullExpressionValue(calendarView, "calendarView");
        ViewUtils.gone(calendarView);
    }

    private final void setUpCalendar() {
        // Content is shown again at the end of bindCalendar, so it becomes visible only if setup
        // finishes without throwing.
        this.hideCalendarContent();
        this.bindCalendar();
    }

    private final void setUpToolbar() {
        this.setSupportActionBar((Toolbar) this.findCachedView(ViewIds.toolbar));
        final ImageView backIcon = (ImageView) this.findCachedView(ViewIds.backIcon);
        backIcon.setOnClickListener(view -> setUpToolbar$lambda$1$lambda$0(this, view));
    }

    private static final void setUpToolbar$lambda$1$lambda$0(final DoctorNotesCalendarActivity this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The back icon just closes this screen.
        this$0.finish();
    }

    private final void observeViewModel() {
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void onLoadingChanged(boolean isLoading) {
                // Shows or dismisses whatever getHostActivity returns, following the view model's
                // loading flag.
                if (isLoading) {
                    DoctorNotesCalendarActivity.this.getHostActivity().show();
                } else {
                    DoctorNotesCalendarActivity.this.getHostActivity().dismiss();
                }
            }

            @Override
            public Object invoke(Object o) {
                onLoadingChanged((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = DoctorNotesCalendarActivity.this;
                // Shows the same connection message whatever the Throwable is.
                String string = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ContextUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        final class ResultObserver extends Lambda implements Function1 {
            ResultObserver() {
                super(1);
            }

            public final void onResult(Result<? extends List<ScheduleDoctorNoteTimeResponse>, String> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // On success, the list is replaced and the calendar is redrawn so the day
                // indicators match the new data. An Error shows its message text as a toast, and
                // any other Result kind is ignored.
                if (it instanceof Result.Success) {
                    DoctorNotesCalendarActivity.setScheduleTimesOf(DoctorNotesCalendarActivity.this,
                            (List) ((Result.Success) it).getData());
                    ((CalendarView) DoctorNotesCalendarActivity.this.findCachedView(ViewIds.calendarView)).notifyCalendarChanged();
                } else if (it instanceof Result.Error) {
                    ContextUtils.showToast$default(DoctorNotesCalendarActivity.this,
                            (String) ((Result.Error) it).getError(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object o) {
                onResult((Result) o);
                return Unit.INSTANCE;
            }
        }
        // Registers the loading, error and result callbacks with the view model, passing this
        // activity first.
        this.getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new ResultObserver());
    }

    private final void bindCalendar() {
        final DayOfWeek[] daysOfWeek = CalendarKt.weekDaysFromLocale();
        final LinearLayout legendLayout = (LinearLayout) this.findCachedView(ViewIds.legendLayout);
        Intrinsics.checkNotNullExpressionValue(legendLayout, "legendLayout");
        // Every child of the legend is cast to TextView, so a child of any other type throws.
        // Child k gets entry k of weekdayShortNames, which must have at least as many entries as
        // the legend has children.
        Iterator<View> iterator = ViewGroupKt.getChildren(legendLayout).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final int nextIndex = index + 1;
            // Overflow guard for the running index, as used in Kotlin's indexed iteration.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final TextView textView = (TextView)next;
            textView.setText((CharSequence)CalendarKt.weekdayShortNames().get(index));
            ClickableTextKt.setTextColorRes(textView, R.color.colorGray);
            index = nextIndex;
        }
        final CalendarView calendarView = (CalendarView) this.findCachedView(ViewIds.calendarView);
        final YearMonth now = YearMonth.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        // Eleven months after the current one, counted inclusively, gives twelve months: a current
        // month of March spans March through the following February.
        final YearMonth lastMonth = YearMonth.now().plusMonths(11L);
        Intrinsics.checkNotNullExpressionValue(lastMonth, "now().plusMonths(11)");
        // The week starts on the first element of weekDaysFromLocale. ArraysKt.first throws
        // NoSuchElementException if that array is empty.
        calendarView.setup(now, lastMonth, (DayOfWeek)ArraysKt.first(daysOfWeek));
        this.showCalendarContent();
    }

    private final void showCalendarContent() {
        final LinearLayout legendLayout = (LinearLayout) this.findCachedView(ViewIds.legendLayout);
        Intrinsics.checkNotNullExpressionValue(legendLayout, "legendLayout");
        ViewUtils.visible(legendLayout);
        final View secondSeparator = this.findCachedView(ViewIds.secondSeparator);
        Intrinsics.checkNotNullExpressionValue(secondSeparator, "secondSeparator");
        ViewUtils.visible(secondSeparator);
        final CalendarView calendarView = (CalendarView) this.findCachedView(ViewIds.calendarView);
        Intrinsics.checkNotNullExpressionValue(calendarView, "calendarView");
        ViewUtils.visible(calendarView);
    }

    private final void applyRangeGradient(final TextView textView) {
        if (this.gradientApplied) {
            return;
        }
        this.gradientApplied = true;
        // Integer division happens before the cast: a height of 45 gives 22, then 22.0f, which is
        // half the cell height and so rounds the outer end fully.
        final float radius = (float)(textView.getHeight() / 2);
        // The start and end drawables get the radius in opposite corner slots, so the two ends of
        // a range round on opposite sides. Only the first text view passed in sets the radius.
        GradientUtils.setCornerRadii$default(this.getStartBackground(), radius, 0.0f, 0.0f, radius, 6, null);
        GradientUtils.setCornerRadii$default(this.getEndBackground(), 0.0f, radius, radius, 0.0f, 9, null);
    }

    // Looks up a view by id and keeps it for later calls.
    public View findCachedView(int n) {
        final Map<Integer, View> viewCache = this.viewCache;
        final Integer value = n;
        Object o = viewCache.get(value);
        // A view that is not found is not stored, so the next call for that id searches the layout
        // again instead of returning a cached null.
        if (o == null) {
            o = this.findViewById(n);
            if (o != null) {
                viewCache.put(value, (View)o);
            }
            else {
                o = null;
            }
        }
        return (View)o;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must come first, because every findCachedView call below searches this layout.
        this.setContentView(R.layout.activity_doctor_notes_calendar);
        this.setUpToolbar();
        this.observeViewModel();
        this.setUpCalendar();
        final int calendarViewId = ViewIds.calendarView;
        final CalendarView calendarView = (CalendarView) this.findCachedView(calendarViewId);
        // The binder runs for each visible cell on setup, on scrolling and after every
        // notifyCalendarChanged call, so the look of each cell follows only from the current
        // startDate, endDate, today and scheduleTimes.
        calendarView.setDayBinder(new DayBinder<DayViewContainer>() {
            @Override
            public void bind(DayViewContainer container, CalendarDay day) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(day, "day");
                // Stores the day before styling so a later click on this cell reads the day being
                // shown now.
                container.setDay(day);
                TextView textView = container.getTextView();
                View roundBgView = container.getRoundBgView();
                // Containers are reused across days, so text, backgrounds and the indicator are
                // cleared first. Without this, a cell could keep the look of a day it showed
                // before.
                textView.setText(null);
                textView.setBackground(null);
                Intrinsics.checkNotNullExpressionValue(roundBgView, "roundBgView");
                ViewUtils.invisible(roundBgView);
                View indicator = container.getIndicator();
                Intrinsics.checkNotNullExpressionValue(indicator, "indicator");
                ViewUtils.gone(indicator);
                Iterator iterator = DoctorNotesCalendarActivity.getScheduleTimesOf(DoctorNotesCalendarActivity.this).iterator();
                while (iterator.hasNext()) {
                    // Matches only if relatedDate has exactly the text LocalDate.toString
                    // produces, the ISO form year-month-day. The loop keeps going after a match,
                    // which only sets the indicator visible again.
                    if (Intrinsics.areEqual(((ScheduleDoctorNoteTimeResponse) iterator.next()).getRelatedDate(),
                            day.getDate().toString())) {
                        ViewUtils.visible(indicator);
                    }
                }
                // For days of the shown month the checks run in order and the first match wins:
                // isBefore(today), single selection, range start, not strictly inside the range, then
                // inside.
                if (day.getOwner() == DayOwner.THIS_MONTH) {
                    textView.setText(String.valueOf(day.getDay()));
                    int colorRes;
                    // Days for which isBefore(today) holds keep gray text and never show a selection
                    // look, even if they fall inside the range.
                    if (day.getDate().isBefore(DoctorNotesCalendarActivity.getTodayOf(DoctorNotesCalendarActivity.this))) {
                        Intrinsics.checkNotNullExpressionValue(textView, "textView");
                        colorRes = R.color.colorGray;
                        ClickableTextKt.setTextColorRes(textView, colorRes);
                        return;
                    }
                    // A single selection is a start whose end is either unset or the same day, as
                    // after clicking the start day twice.
                    if (Intrinsics.areEqual(DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this), day.getDate())
                            && DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this) == null
                            || Intrinsics.areEqual(DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this), day.getDate())
                            && Intrinsics.areEqual(DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this), day.getDate())) {
                        Intrinsics.checkNotNullExpressionValue(textView, "textView");
                        ClickableTextKt.setTextColorRes(textView, R.color.colorWhite);
                        ViewUtils.visible(roundBgView);
                        roundBgView.setBackgroundResource(R.drawable.single_selected_bg);
                        return;
                    }
                    GradientDrawable drawable;
                    // Reached only when a separate end is set, so this is the left end of a
                    // multi-day range.
                    if (Intrinsics.areEqual(day.getDate(), DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this))) {
                        Intrinsics.checkNotNullExpressionValue(textView, "textView");
                        ClickableTextKt.setTextColorRes(textView, R.color.colorWhite);
                        DoctorNotesCalendarActivity.applyRangeGradientOf(DoctorNotesCalendarActivity.this, textView);
                        drawable = DoctorNotesCalendarActivity.getStartBackgroundOf(DoctorNotesCalendarActivity.this);
                        textView.setBackground(drawable);
                        return;
                    }
                    // True unless the day lies strictly between startDate and endDate, and also
                    // true whenever either date is null.
                    if (DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this) == null
                            || DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this) == null
                            || day.getDate().compareTo(DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this)) <= 0
                            || day.getDate().compareTo(DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this)) >= 0) {
                        // The right end of a complete range gets the mirrored gradient.
                        if (Intrinsics.areEqual(day.getDate(), DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this))) {
                            Intrinsics.checkNotNullExpressionValue(textView, "textView");
                            ClickableTextKt.setTextColorRes(textView, R.color.colorWhite);
                            DoctorNotesCalendarActivity.applyRangeGradientOf(DoctorNotesCalendarActivity.this, textView);
                            drawable = DoctorNotesCalendarActivity.getEndBackgroundOf(DoctorNotesCalendarActivity.this);
                            textView.setBackground(drawable);
                            return;
                        }
                        // Today, when it is not part of any selection, gets its own round marker.
                        boolean isToday = Intrinsics.areEqual(day.getDate(), DoctorNotesCalendarActivity.getTodayOf(DoctorNotesCalendarActivity.this));
                        Intrinsics.checkNotNullExpressionValue(textView, "textView");
                        if (isToday) {
                            ClickableTextKt.setTextColorRes(textView, R.color.colorWhite);
                            ViewUtils.visible(roundBgView);
                            roundBgView.setBackgroundResource(R.drawable.calendar_selected_bg);
                            return;
                        }
                        colorRes = R.color.colorBlack;
                        ClickableTextKt.setTextColorRes(textView, colorRes);
                        return;
                    }
                    // A day strictly inside the range gets white text here. It then leaves the if
                    // block and gets the middle background set at the end of bind.
                    Intrinsics.checkNotNullExpressionValue(textView, "textView");
                    ClickableTextKt.setTextColorRes(textView, R.color.colorWhite);
                } else {
                    // Days outside the shown month get the middle background only in these range cases.
                    LocalDate startDate = DoctorNotesCalendarActivity.getStartDateOf(DoctorNotesCalendarActivity.this);
                    LocalDate endDate = DoctorNotesCalendarActivity.getEndDateOf(DoctorNotesCalendarActivity.this);
                    // Compares only the month of the year. With a start on the 28th of month M and
                    // an end on the 3rd of month M+1, a PREVIOUS_MONTH day on the 30th of M shown
                    // on the M+1 page gets the middle background through the first case.
                    if (startDate == null || endDate == null || (day.getOwner() != DayOwner.PREVIOUS_MONTH || startDate.getMonthValue() != day.getDate().getMonthValue()
                            || endDate.getMonthValue() == day.getDate().getMonthValue())
                            && (day.getOwner() != DayOwner.NEXT_MONTH || startDate.getMonthValue() == day.getDate().getMonthValue() || endDate.getMonthValue() != day.getDate().getMonthValue())
                            && (startDate.compareTo(day.getDate()) >= 0 || endDate.compareTo(day.getDate()) <= 0 || startDate.getMonthValue() == day.getDate().getMonthValue()
                            || endDate.getMonthValue() == day.getDate().getMonthValue())) {
                        return;
                    }
                }
                // Reached only by in-month days strictly inside the range and by outside-month
                // days that passed the check above.
                textView.setBackgroundResource(R.drawable.selected_bg_middle);
            }

            @Override
            public DayViewContainer create(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Each cell view gets a container tied to this activity, so its clicks change this
                // activity's selection.
                return new DayViewContainer(DoctorNotesCalendarActivity.this, view);
            }
        });
        final CalendarView headerCalendarView = (CalendarView) this.findCachedView(calendarViewId);
        headerCalendarView.setMonthHeaderBinder(new MonthHeaderFooterBinder<MonthViewContainer>() {
            @Override
            public void bind(MonthViewContainer container, CalendarMonth month) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(month, "month");
                TextView titleText = container.getTitleText();
                Month monthOfYear = month.getYearMonth().getMonth();
                Intrinsics.checkNotNullExpressionValue(monthOfYear, "month.yearMonth.month");
                // monthName gets this activity as its context.
                titleText.setText(CalendarKt.monthName(monthOfYear, DoctorNotesCalendarActivity.this));
                // The year text begins with a comma and a space, so it reads as a suffix to the
                // month name in the title view.
                container.getYearText().setText(", " + month.getYear());
            }

            @Override
            public MonthViewContainer create(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new MonthViewContainer(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the schedule times screen. The new list
        // then arrives through ResultObserver and triggers a redraw.
        this.getViewModel().loadDoctorNoteTimes();
    }
}
