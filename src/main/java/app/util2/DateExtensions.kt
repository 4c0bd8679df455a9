package app.util2

import app.diary.WeekCalendarDay
import java.util.Calendar

/**
 * Kotlin forms of the StringDateKt and CalendarUtils date helpers.
 */
fun parseDateTime(date: String): Calendar = StringDateKt.parseDateOrNow(date, true)

/**
 * withTime is the twin's UTC flag: true reads a date-time without an offset as UTC.
 */
fun parseDateOrNow(date: String, withTime: Boolean = true): Calendar =
    StringDateKt.parseDateOrNow(date, withTime)

fun String.parseCalendar(): Calendar = StringDateKt.parseCalendar(this)

fun Calendar.formatLongDate(): String = CalendarUtils.formatLongDate(this)

fun Calendar.isSameDay(day: WeekCalendarDay): Boolean = CalendarUtils.isSameDay(this, day)
