package utils

import app.util2.CalendarUtils
import app.util2.StringDateKt
import java.util.Calendar

/**
 * Reads an ISO date-time, with or without an offset; text that does not parse gives now.
 */
fun String.parseDateTime(): Calendar = StringDateKt.parseDateOrNow(this, true)

fun String.fromIsoToCalendar(): Calendar = StringDateKt.parseDateOrNow(this, true)

fun Calendar.formatDateTime(capitalize: Boolean): String = CalendarUtils.formatDateTime(this, capitalize)

/**
 * "HH:mm" in the device zone.
 */
fun Calendar.toHourMinute(): String = CalendarUtils.formatTime(this)
