// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.model.CalendarDay.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

/** One day cell: its date and the month that owns it. */
class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    /** The day of the month. */
    val day: Int
        get() = date.dayOfMonth
}
