/*
 * Holds one calendar day cell and handles taps on its day number. A tap only acts on days of the
 * month being shown. Tapping the selected day clears the selection and redraws that cell. Tapping
 * another day stores it, redraws the new and old dates, saves the choice for tasks or records mode
 * and closes the activity. The activity's day binder calls setDay before the cell can be tapped,
 * so the handler relies on day being non-null.
 */
package com.jalvelix.mobile.features.main.diary.calendar;

import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.CalendarUtils;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class DayViewContainer extends ViewContainer {

    /**
     * Replaced by the day binder on every bind, so a reused cell always refers to the day it
     * currently shows.
     */
    public CalendarDay day;

    private final View indicator;

    private final TextView dayText;

    public DayViewContainer(DiaryCalendarActivity activity, View view) {
        super(view);

        this.indicator = view.findViewById(ViewIds.dayIndicator);

        TextView dayText = (TextView) view.findViewById(ViewIds.tvDay);
        // The listener sits on the day text and captures the activity whose selection state it
        // edits.
        dayText.setOnClickListener((v) -> onDayClicked(DayViewContainer.this, activity, v));
        this.dayText = dayText;
    }

    public final CalendarDay getDay() {
        return day;
    }

    public final View getIndicator() {
        return indicator;
    }

    public final TextView getDayText() {
        return dayText;
    }

    public final void setDay(CalendarDay day) {
        this.day = day;
    }

    private static final void onDayClicked(DayViewContainer container, DiaryCalendarActivity activity, View it) {
        // Filler days that belong to an adjacent month are ignored.
        if (container.getDay().getOwner() != DayOwner.THIS_MONTH) return;
        LocalDate selectedDate = DiaryCalendarActivity.getSelectedDate(activity);
        // Tapping the day that is already selected deselects it and redraws only that cell, and
        // the activity stays open.
        if (Intrinsics.areEqual(selectedDate, container.getDay().getDate())) {
            DiaryCalendarActivity.setSelectedDate(activity, null);
            ((CalendarView) activity.findCachedView(ViewIds.calendarView)).notifyDayChanged(container.getDay());

        } else {
            // In records mode, a day for which isAfter(today) holds cannot be selected.
            if (Intrinsics.areEqual(DiaryCalendarActivity.getCalendarMode(activity), "records_mode")
                    && container.getDay().getDate().isAfter(DiaryCalendarActivity.getToday(activity))) return;

            // Both the new and the old selection are passed to notifyDateChanged.
            LocalDate previousDate = DiaryCalendarActivity.getSelectedDate(activity);
            // The selection is stored before the redraws so the binder sees the new date; e.g.
            // moving from the 3rd to the 5th redraws the 5th as selected and then the 3rd as
            // plain.
            DiaryCalendarActivity.setSelectedDate(activity, container.getDay().getDate());
            CalendarView calendarView = (CalendarView) activity.findCachedView(ViewIds.calendarView);
            calendarView.notifyDateChanged(container.getDay().getDate());

            if (previousDate != null) {
                CalendarView previousView = (CalendarView) activity.findCachedView(ViewIds.calendarView);
                previousView.notifyDateChanged(previousDate);
            }

            String mode = DiaryCalendarActivity.getCalendarMode(activity);
            // Dispatches on the mode's hash code, and the tasks and records cases confirm the mode
            // with equals; a mode that matches no case falls through to finish with nothing saved.
            switch (mode.hashCode()) {
                case 1647782182:
                    // Analysis mode only closes the calendar.
                    break;

                case 1866629044:
                    if (mode.equals("tasks_mode")) {
                        activity.getSessionRepository().setTasksDateSelected(true);
                        // Builds day.month.year without zero padding; e.g. day 7 of month 3 gives
                        // 7.3 followed by a dot and the year, which parseDotDate turns into the
                        // stored Calendar.
                        String startDate = container.getDay().getDate().getDayOfMonth() + "." + container.getDay().getDate().getMonth().getValue() + "." + container.getDay().getDate().getYear();
                        activity.getPreferenceStore().setCalendar(CalendarUtils.parseDotDate(startDate));
                    }

                    break;

                case -1555468928:
                    if (mode.equals("records_mode")) {
                        activity.getSessionRepository().setRecordsDateSelected(true);
                        String startDate = container.getDay().getDate().getDayOfMonth() + "." + container.getDay().getDate().getMonth().getValue() + "." + container.getDay().getDate().getYear();
                        // Records mode stores the chosen date through the contact manager, while
                        // tasks mode uses the preference store.
                        activity.getContactManager().setCalendar(CalendarUtils.parseDotDate(startDate));
                    }

                    break;
            }

            // Picking a new day always closes the calendar, whatever the mode.
            activity.finish();
        }
    }
}
