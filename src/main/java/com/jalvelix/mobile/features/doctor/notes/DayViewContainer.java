package com.jalvelix.mobile.features.doctor.notes;

import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.navigation.NavigationKt;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.ViewContainer;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDate;

/**
 * Holds the views of one day cell. Its click listener advances the range selection kept in
 * DoctorNotesCalendarActivity.
 */
public final class DayViewContainer extends ViewContainer {
    /**
     * Must be set through setDay by the day binder before the cell can be clicked. getDay never
     * returns a stored null.
     */
    public CalendarDay day;
    private final View indicator;
    private final TextView textView;
    private final View roundBgView;

    public DayViewContainer(final DoctorNotesCalendarActivity this$0, final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        this.indicator = view.findViewById(ViewIds.indicator);
        this.textView = (TextView)view.findViewById(ViewIds.dayText);
        this.roundBgView = view.findViewById(ViewIds.roundBgView);
        view.setOnClickListener(clickedView -> onDayClick$lambda$5$lambda$4$lambda$3(this, this$0, clickedView));
    }

    private static final void onDayClick$lambda$5$lambda$4$lambda$3(final DayViewContainer this$0, final DoctorNotesCalendarActivity this$2, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this$2, "this$1");
        // Only days of the shown month that equal today, or for which q(today) holds, react to
        // clicks.
        if (this$0.getDay().getOwner() == DayOwner.THIS_MONTH && (Intrinsics.areEqual(this$0.getDay().getDate(), DoctorNotesCalendarActivity.getTodayOf(this$2)) || this$0.getDay().getDate().isAfter(DoctorNotesCalendarActivity.getTodayOf(this$2)))) {
            final LocalDate b = this$0.getDay().getDate();
            // With a start and no end, a day on or after the start closes the range and opens the
            // schedule-times screen. Choosing the start day again gives a one-day range. Any other
            // click, including one after a closed range, starts over from this day.
            if (DoctorNotesCalendarActivity.getStartDateOf(this$2) != null) {
                if (b.compareTo(DoctorNotesCalendarActivity.getStartDateOf(this$2)) >= 0 && DoctorNotesCalendarActivity.getEndDateOf(this$2) == null) {
                    DoctorNotesCalendarActivity.setEndDateOf(this$2, b);
                    // String.valueOf gives ISO text for both dates.
                    NavigationKt.openScheduleDoctorNoteTimes(this$2, String.valueOf(DoctorNotesCalendarActivity.getStartDateOf(this$2)), String.valueOf(DoctorNotesCalendarActivity.getEndDateOf(this$2)), DoctorNotesCalendarActivity.getScheduleTimesOf(this$2));
                }
                else {
                    DoctorNotesCalendarActivity.setStartDateOf(this$2, b);
                    DoctorNotesCalendarActivity.setEndDateOf(this$2, null);
                }
            }
            else {
                DoctorNotesCalendarActivity.setStartDateOf(this$2, b);
            }
            final int calendarViewId = ViewIds.calendarView;
            ((CalendarView)this$2.findCachedView(calendarViewId)).notifyCalendarChanged();
        }
    }

    public final CalendarDay getDay() {
        final CalendarDay day = this.day;
        if (day != null) {
            return day;
        }
        Intrinsics.throwUninitializedPropertyAccessException("day");
        return null;
    }

    public final View getIndicator() {
        return this.indicator;
    }

    public final View getRoundBgView() {
        return this.roundBgView;
    }

    public final TextView getTextView() {
        return this.textView;
    }

    public final void setDay(final CalendarDay day) {
        Intrinsics.checkNotNullParameter(day, "<set-?>");
        this.day = day;
    }
}
