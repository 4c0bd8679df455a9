/*
 * Formats and reads Calendar values in the Russian locale and does Monday-first week arithmetic.
 * The display formatters swap the date for the "Сегодня" (today) label when isToday holds, and the
 * ISO getters pass the shared patterns to StringDateKt's parsers. For a week, getWeekBounds asks
 * getWeekOffsets how far away Monday and Sunday are, getWeekDays expands the Monday end into seven
 * days, and toCalendarDay or toCalendarDaySelected turns each day into a WeekCalendarDay. Every
 * formatter is built per call. The field numbers are Calendar constants: 1 YEAR, 2 MONTH
 * (zero-based), 5 DAY_OF_MONTH, 7 DAY_OF_WEEK with 1 for Sunday, and 12 MINUTE.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
import app.diary.WeekCalendarDay;
import kotlin.text.StringsKt;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import timber.log.Timber;

public final class CalendarUtils {
    /**
     * The quoted word is printed literally, so today at 14:05 comes out as "Сегодня 14:05".
     */
    private static final String todayTimePattern = "'Сегодня' HH:mm";
    /**
     * This is the one locale used by every formatter and parser in this class and in StringDateKt,
     * and it supplies the month names for the MMMM patterns.
     */
    private static final Locale russianLocale = new Locale("ru", "RU");
    private static final String isoDatePattern = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String dateTimePattern = "dd.MM.yyyy HH:mm";
    /**
     * Z reads and writes a numeric offset such as +0300, which isoDatePattern lacks.
     */
    private static final String isoOffsetPattern = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String dateOnlyPattern = "dd.MM.yyyy";
    private static final String timeOnlyPattern = "HH:mm";
    private static final String todayLabel = "Сегодня";
    /**
     * The pattern is ten characters long, as is its formatted output; StringDateKt.parseDate
     * compares an input's length with this pattern's length.
     */
    private static final String isoDateOnlyPattern = "yyyy-MM-dd";

    /**
     * formatDayMonthSmart picks this pattern when the year differs from the current one and
     * shortDatePattern otherwise.
     */
    private static final String longDatePattern = "dd MMMM yyyy";
    private static final String shortDatePattern = "dd MMMM";

    /**
     * Today gives the label followed by the time. Any other day gives the full dotted date and
     * time, e.g. day 3 of month index 2 at 9:07 gives "03.03." then the year and " 09:07". The
     * capitalize flag is consulted only on the today branch.
     */
    public static final String formatDateTime(Calendar calendar, boolean capitalize) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        if (isToday(calendar)) {
            String format = new SimpleDateFormat(todayTimePattern, russianLocale).format(calendar.getTime());
            if (capitalize) {
                Intrinsics.checkNotNullExpressionValue(format, "result");
                return StringsKt.capitalize(format);
            }
            Intrinsics.checkNotNullExpressionValue(format, "{\n            result\n        }");
            return format;
        }
        String format2 = new SimpleDateFormat(dateTimePattern, russianLocale).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format2, "format.format(this.time)");
        return format2;
    }

    public static final WeekCalendarDay toCalendarDay(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Passes the two-letter weekday name, the day of month, the zero-based month and the year,
        // with all three flags false, so March is stored as 2.
        return new WeekCalendarDay(weekdayShortName(calendar), calendar.get(5), calendar.get(2), calendar.get(1), false, false, false);
    }

    public static final WeekCalendarDay toCalendarDaySelected(Calendar calendar, int selectedIndex, boolean flag) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // The first flag is true only when the Monday-first index equals selectedIndex. For
        // example, a Wednesday has index 2 and is marked when selectedIndex is 2. The last flag is
        // passed through unchanged.
        return new WeekCalendarDay(weekdayShortName(calendar), calendar.get(5), calendar.get(2), calendar.get(1), weekdayIndexMondayFirst(calendar) == selectedIndex, false, flag);
    }

    /**
     * Only the pair's first element is read, and it is cloned so that the border calendar stays
     * unchanged. Adding to DAY_OF_MONTH carries into the next month or year, so adding 6 to the
     * 28th of a 30-day month lands on the 4th of the next month.
     */
    private static final Calendar addDays(Pair<? extends Calendar, ? extends Calendar> borders, int days) {
        Calendar calendar = (Calendar) borders.getFirst().clone();
        calendar.add(5, days);
        return calendar;
    }

    /**
     * Exposed so that StringDateKt builds its parsers from the same patterns as the formatters
     * here.
     */
    public static final String getIsoDatePattern() {
        return isoDateOnlyPattern;
    }

    public static final String getIsoDateTimePattern() {
        return isoDatePattern;
    }

    public static final String getIsoOffsetDateTimePattern() {
        return isoOffsetPattern;
    }

    /**
     * Unlike formatDateTime, there is no time part: today gives the bare label and other days give
     * dd.MM.yyyy.
     */
    public static final String formatDate(Calendar calendar, boolean capitalize) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        if (isToday(calendar)) {
            String str = todayLabel;
            return capitalize ? StringsKt.capitalize(str) : str;
        }
        String format = new SimpleDateFormat(dateOnlyPattern, russianLocale).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "format.format(this.time)");
        return format;
    }

    public static /* synthetic */ String formatDate$default(Calendar calendar, boolean capitalize, int mask, Object obj) {
        // Bit 0 of the mask is set when the caller left capitalize out, and capitalize then
        // defaults to false.
        if ((mask & 1) != 0) {
            capitalize = false;
        }
        return formatDate(calendar, capitalize);
    }

    public static final String toIsoDate(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isoDateOnlyPattern, russianLocale);
        // Formatted in the calendar's own zone, so the date is the calendar's local day.
        simpleDateFormat.setTimeZone(calendar.getTimeZone());
        String format = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "df.format(this.time)");
        return format;
    }

    public static final Locale getRussianLocale() {
        return russianLocale;
    }

    /**
     * Returns seven separate clones of the first border at offsets 0 through 6 days, each keeping
     * its time of day, so a Monday start gives Monday to Sunday. The second border is never read.
     */
    public static final List<Calendar> getWeekDays(Pair<? extends Calendar, ? extends Calendar> borders) {
        Intrinsics.checkNotNullParameter(borders, "borders");
        return CollectionsKt.listOf(new Calendar[]{addDays(borders, 0), addDays(borders, 1), addDays(borders, 2), addDays(borders, 3), addDays(borders, 4), addDays(borders, 5), addDays(borders, 6)});
    }

    // Day offsets from this date to the Monday and the Sunday of its week.
    public static final Pair<Integer, Integer> getWeekOffsets(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // DAY_OF_WEEK runs from 1 for Sunday through 7 for Saturday.
        int dayOfWeek = calendar.get(7);
        // These defaults serve Thursday (5), the only day without its own branch: Monday is three
        // days back and Sunday three days ahead.
        int startOffset = -3;
        int endOffset = 3;
        if (dayOfWeek != 1) {
            if (dayOfWeek != 2) {
                if (dayOfWeek != 3) {
                    if (dayOfWeek != 4) {
                        if (dayOfWeek != 6) {
                            if (dayOfWeek != 7) {
                                return TuplesKt.to(startOffset, endOffset);
                            }
                            startOffset = -5;
                            endOffset = 1;
                        } else {
                            startOffset = -4;
                            endOffset = 2;
                        }
                    } else {
                        // For Wednesday (4), Monday is two days back and Sunday four days ahead;
                        // in every branch the end offset is 6 more than the start offset.
                        startOffset = -2;
                        endOffset = 4;
                    }
                } else {
                    startOffset = -1;
                    endOffset = 5;
                }
            } else {
                startOffset = 0;
                endOffset = 6;
            }
        } else {
            // Sunday closes the Monday-first week, so Monday lies six days back and the end offset
            // is 0.
            startOffset = -6;
            endOffset = 0;
        }
        return TuplesKt.to(startOffset, endOffset);
    }

    public static final Pair<Calendar, Calendar> getWeekBounds(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Both ends are clones of the receiver moved by the offsets. The receiver is therefore
        // untouched, both ends keep its time of day, and the resulting pair feeds getWeekDays.
        Pair<Integer, Integer> offsets = getWeekOffsets(calendar);
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.add(5, ((Number) offsets.getFirst()).intValue());
        Calendar calendar3 = (Calendar) calendar.clone();
        calendar3.add(5, ((Number) offsets.getSecond()).intValue());
        return TuplesKt.to(calendar2, calendar3);
    }

    public static final String sameMonthNextYear(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Month is zero-based, hence the +1 below. The month is not zero-padded, so March of a
        // given year yields the next year followed by "-3-01".
        int month = calendar.get(2);
        int year = calendar.get(1) + 1;
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        sb.append(month + 1);
        sb.append("-01");
        return sb.toString();
    }

    public static final Calendar parseDotDate(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "date");
            // The result is in the device's zone at midnight of the parsed day. SimpleDateFormat
            // is lenient by default, so "32.01" plus a year rolls over to 1 February.
            Calendar instance = Calendar.getInstance();
            instance.setTime(new SimpleDateFormat(dateOnlyPattern, russianLocale).parse(str));
            Intrinsics.checkNotNullExpressionValue(instance, "calendar");
            return instance;
        } catch (Throwable error) {
            // A malformed string's ParseException reaches the caller unchanged; this method has no
            // fallback date.
            throw sneakyThrow(error);
        }
    }

    public static final String sameMonthPreviousYear(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Builds the same year-M-01 form as sameMonthNextYear, one year back, with the month still
        // unpadded.
        int month = calendar.get(2);
        int year = calendar.get(1) - 1;
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        sb.append(month + 1);
        sb.append("-01");
        return sb.toString();
    }

    public static final String weekdayShortName(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Returns the Russian two-letter abbreviation. Thursday (5) has no explicit test and
        // arrives through the final default, as does any other value.
        int dayOfWeek = calendar.get(7);
        if (dayOfWeek == 1) {
            return "ВС";
        }
        if (dayOfWeek == 2) {
            return "ПН";
        }
        if (dayOfWeek == 3) {
            return "ВТ";
        }
        if (dayOfWeek == 4) {
            return "СР";
        }
        if (dayOfWeek != 6) {
            return dayOfWeek != 7 ? "ЧТ" : "СБ";
        }
        return "ПТ";
    }

    public static final String formatTime(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // HH is the 24-hour clock, so 2:05 pm gives "14:05".
        return new SimpleDateFormat(timeOnlyPattern, russianLocale).format(calendar.getTime());
    }

    public static final String formatDayShortMonth(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // The day is not zero-padded, so day 5 of month index 0 gives "5 янв".
        return calendar.get(5) + " " + monthShortName(calendar);
    }

    private static final String monthShortName(Calendar calendar) {
        // Index 11 (December) and any unexpected value both fall through to the default. May is
        // written as "мая" in both month tables.
        switch (calendar.get(2)) {
            case 0:
                return "янв";
            case 1:
                return "фев";
            case 2:
                return "мар";
            case 3:
                return "апр";
            case 4:
                return "мая";
            case 5:
                return "июн";
            case 6:
                return "июл";
            case 7:
                return "авг";
            case 8:
                return "сен";
            case 9:
                return "окт";
            case 10:
                return "ноя";
            default:
                return "дек";
        }
    }

    public static final String formatDayMonthSmart(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // The year is dropped only when isCurrentYear holds. MMMM takes its month name from the
        // Russian locale, not from the genitive table below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isCurrentYear(calendar) ? shortDatePattern : longDatePattern, russianLocale);
        String format = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "format.format(this.time)");
        return format;
    }

    public static final String formatLongDate(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Uses the hand-written genitive month table and an unpadded day, so day 7 of month index
        // 8 gives "7 сентября" followed by the year.
        return calendar.get(5) + " " + getMonthGenitiveName(calendar) + " " + calendar.get(1);
    }

    public static final boolean isCurrentYear(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Only YEAR is compared, and each calendar reads it in its own zone.
        int currentYear = Calendar.getInstance().get(1);
        int year = calendar.get(1);
        return year == currentYear;
    }

    private static final String getMonthGenitiveName(Calendar calendar) {
        switch (calendar.get(2)) {
            case 0:
                return "января";
            case 1:
                return "февраля";
            case 2:
                return "марта";
            case 3:
                return "апреля";
            case 4:
                return "мая";
            case 5:
                return "июня";
            case 6:
                return "июля";
            case 7:
                return "августа";
            case 8:
                return "сентября";
            case 9:
                return "октября";
            case 10:
                return "ноября";
            default:
                return "декабря";
        }
    }

    public static final boolean isToday(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // A fresh calendar stands for now. Day, month and year are compared separately, so the
        // time of day is ignored and each calendar reads its fields in its own zone.
        Calendar instance = Calendar.getInstance();
        int todayDay = instance.get(5);
        int todayMonth = instance.get(2);
        int todayYear = instance.get(1);
        int day = calendar.get(5);
        int month = calendar.get(2);
        int year = calendar.get(1);
        return day == todayDay && month == todayMonth && year == todayYear;
    }

    public static final boolean matchesWeekCalendarDay(Calendar calendar, WeekCalendarDay weekCalendarDay) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        Intrinsics.checkNotNullParameter(weekCalendarDay, "wcd");
        boolean matches = false;
        try {
            // The day fields are re-derived from the dotted text instead of from Calendar fields.
            // The part before the space, such as "07.03." plus the year, splits into 7, 3 and the
            // year.
            String format = new SimpleDateFormat(dateTimePattern, russianLocale).format(calendar.getTime());
            Intrinsics.checkNotNullExpressionValue(format, "formatted");
            List parts = StringsKt.split((CharSequence) CollectionsKt.first(StringsKt.split(format, new String[]{" "}, false, 0)), new String[]{"."}, false, 0);
            String day = (String) parts.get(0);
            String month = (String) parts.get(1);
            String year = (String) parts.get(2);
            // toCalendarDay fills the month with the zero-based Calendar.MONTH, hence the +1 on
            // the WeekCalendarDay side when comparing.
            if (Integer.parseInt(day) == weekCalendarDay.getDay() && Integer.parseInt(month) == weekCalendarDay.getMonth() + 1 && Integer.parseInt(year) == weekCalendarDay.getYear()) {
                matches = true;
            }
            return matches;
        } catch (Exception e) {
            // Any parsing or indexing failure is logged and reported as no match.
            Timber.e(e);
            return false;
        }
    }

    public static final String toIsoOffsetString(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isoOffsetPattern, russianLocale);
        // The mask bit overrides the false argument, so timeZoneFor receives true and the string
        // is always written in UTC with a +0000 offset.
        simpleDateFormat.setTimeZone(StringDateKt.timeZoneFor$default(false, 1, (Object) null));
        String format = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "df.format(this.time)");
        return format;
    }

    public static final Calendar addMinutes(Calendar calendar, int minutes) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // The copy is a new calendar in the device's zone holding the same instant. The receiver
        // is unchanged, the result does not keep the receiver's zone, and negative minutes
        // subtract.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(calendar.getTimeInMillis());
        instance.add(12, minutes);
        Intrinsics.checkNotNullExpressionValue(instance, "cal");
        return instance;
    }

    public static final int weekdayIndexMondayFirst(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Monday maps to 0 and Sunday to 6, and Thursday (5) comes through the default as 3.
        switch (calendar.get(7)) {
            case 1:
                return 6;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return 3;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic T is erased, so the cast performs no check and the original throwable is
        // thrown as it is. The declared return type only lets a caller write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * The same check as matchesWeekCalendarDay.
     */
    public static final boolean isSameDay(Calendar calendar, WeekCalendarDay weekCalendarDay) {
        return matchesWeekCalendarDay(calendar, weekCalendarDay);
    }

    /**
     * The names some callers use for getWeekDays.
     */
    public static final List<Calendar> weekDays(Pair<? extends Calendar, ? extends Calendar> borders) {
        return getWeekDays(borders);
    }

    public static final List<Calendar> datesInRange(Pair<? extends Calendar, ? extends Calendar> borders) {
        // Gives the same seven days as getWeekDays; the second border does not bound the list.
        return getWeekDays(borders);
    }

    public static final List<Calendar> calendarDaysOf(Pair<? extends Calendar, ? extends Calendar> borders) {
        // Also delegates to getWeekDays unchanged, so the second border is again not read.
        return getWeekDays(borders);
    }

    /**
     * The name a caller uses for formatDate.
     */
    public static final String toDisplayDate(Calendar calendar, boolean capitalize) {
        return formatDate(calendar, capitalize);
    }

    /**
     * The name a caller uses for toIsoDate.
     */
    public static final String toServerDate(Calendar calendar) {
        return toIsoDate(calendar);
    }
}
