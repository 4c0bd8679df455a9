/*
 * Holds a mutable Calendar that starts at the current time; the setter accepts null.
 */
package app.state;

import java.util.Calendar;

public final class CalendarHolder {
  private Calendar calendar = Calendar.getInstance();

  public final Calendar getCalendar() {
    return this.calendar;
  }

  public final void setCalendar(Calendar calendar) {
    this.calendar = calendar;
  }
}
