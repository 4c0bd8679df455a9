/*
 * Holds a single mutable Calendar, created for the current time at construction; the setter
 * accepts null.
 */
package app.state;

import java.util.Calendar;

public final class CalendarState {

    private Calendar calendar = Calendar.getInstance();

    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
