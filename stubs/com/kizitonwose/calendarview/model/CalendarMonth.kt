// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.model.CalendarMonth.
package com.kizitonwose.calendarview.model

import org.threeten.bp.YearMonth

/** One month of the calendar: its week rows of seven days, padded with days of the months around it. */
class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int
        get() = yearMonth.year
}
