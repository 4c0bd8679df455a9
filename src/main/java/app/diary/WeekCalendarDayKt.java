/*
 * Provides extension-style helpers on WeekCalendarDay: display and ISO-like formatting, comparison
 * with the device's current date, and stepping one day forward or back. Each formatter adds 1 to
 * the zero-based month. nextDay and previousDay convert through toCalendar, let Calendar do the
 * date arithmetic, and convert back with CalendarUtils.toCalendarDay, so month and year rollover
 * come from Calendar.
 */
package app.diary;

import app.util2.CalendarUtils;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class WeekCalendarDayKt {
    public static final String getFormatDisplay(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append(weekCalendarDay.getMonth() + 1 < 10 ? "0" + (weekCalendarDay.getMonth() + 1) : String.valueOf(weekCalendarDay.getMonth() + 1));
        // Produces dd.MM.yyyy with day and month zero-padded to two digits; for example, day 5
        // with month 2 becomes "05.03." followed by the year.
        return ((weekCalendarDay.getDay() >= 10 ? String.valueOf(weekCalendarDay.getDay()) : "0" + weekCalendarDay.getDay()) + '.' + sb.toString()) + '.' + weekCalendarDay.getYear();
    }

    public static final String getFormatIso(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        // Unpadded, unlike formatIsoPadded: day 5 with month 2 gives the year followed by "-3-5".
        return weekCalendarDay.getYear() + "-" + (weekCalendarDay.getMonth() + 1) + "-" + weekCalendarDay.getDay();
    }

    public static final boolean isInPast(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        Calendar calendar = Calendar.getInstance();
        // Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH (zero-based, like WeekCalendarDay)
        // and YEAR, read from the current time in the default time zone.
        int i = calendar.get(5);
        int i2 = calendar.get(2);
        int i3 = calendar.get(1);
        if (weekCalendarDay.getYear() < i3) {
            return true;
        }
        if (weekCalendarDay.getYear() > i3) {
            return false;
        }
        // Within the same year, an earlier month returns true, and the same month returns true up
        // to and including today's day. So today counts as in the past: if today is month 4 day
        // 10, then month 4 day 10 gives true and month 4 day 11 gives false.
        return weekCalendarDay.getMonth() <= i2 && (weekCalendarDay.getMonth() < i2 || weekCalendarDay.getDay() <= i);
    }

    public static final boolean isToday(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(5);
        int i2 = calendar.get(2);
        int i3 = calendar.get(1);
        // True only when day, month and year all equal the current date.
        return weekCalendarDay.getDay() == i && weekCalendarDay.getMonth() == i2 && weekCalendarDay.getYear() == i3;
    }

    public static final WeekCalendarDay nextDay(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        Calendar calendar = toCalendar(weekCalendarDay);
        // Calendar.add carries over month and year boundaries, so the last day of a month followed
        // by add(5, 1) lands on the first day of the next month.
        calendar.add(5, 1);
        return CalendarUtils.toCalendarDay(calendar);
    }

    public static final WeekCalendarDay previousDay(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        Calendar calendar = toCalendar(weekCalendarDay);
        calendar.add(5, -1);
        return CalendarUtils.toCalendarDay(calendar);
    }

    public static final String formatIsoPadded(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append(weekCalendarDay.getYear());
        sb.append('-');
        sb.append(weekCalendarDay.getMonth() + 1 < 10 ? "0" + (weekCalendarDay.getMonth() + 1) : String.valueOf(weekCalendarDay.getMonth() + 1));
        sb.append('-');
        // Pads both month and day, so day 5 with month 2 gives the year followed by "-03-05".
        sb.append(weekCalendarDay.getDay() < 10 ? "0" + weekCalendarDay.getDay() : String.valueOf(weekCalendarDay.getDay()));
        return sb.toString();
    }

    public static final Calendar toCalendar(WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "<this>");
        // Starts from the current moment and replaces only the date fields, so hour, minute,
        // second and millisecond keep the time at which this was called.
        Calendar calendar = Calendar.getInstance();
        calendar.set(5, weekCalendarDay.getDay());
        calendar.set(2, weekCalendarDay.getMonth());
        calendar.set(1, weekCalendarDay.getYear());
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance().apply {\n  \u2026alendar.YEAR, year)\n    }");
        return calendar;
    }
}
