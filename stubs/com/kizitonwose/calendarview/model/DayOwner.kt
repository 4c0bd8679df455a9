// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.model.DayOwner.
package com.kizitonwose.calendarview.model

/** Which month a cell's date belongs to, seen from the month it is shown in. */
enum class DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
