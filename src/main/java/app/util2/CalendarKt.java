/*
 * Calendar helpers: a weekday ordering based on the US locale's first day of the week, month names
 * read from Android string resources, and a fixed list of seven short weekday labels. The
 * remaining public methods are aliases that delegate to these.
 */
package app.util2;

import android.content.Context;

import com.jalvelix.mobile.R;

import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarKt {
    /**
     * Fixed at seven entries and does not read any Locale; it is returned as the same list object
     * on every call.
     */
    private static final List<String> weekDaysFromLocale = kotlin.collections.CollectionsKt.listOf(new String[]{"ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС"});

    /**
     * Each call returns a new array, because DayOfWeek.values() creates a fresh copy and the
     * rotation builds another, so callers may change the result without affecting later calls.
     */
    public static final org.threeten.bp.DayOfWeek[] orderedWeekDays() {
        // The first day comes from Locale.US, not from the device locale, so the order does not
        // follow the user's region.
        org.threeten.bp.DayOfWeek firstDayOfWeek = org.threeten.bp.temporal.WeekFields.of(Locale.US).getFirstDayOfWeek();
        org.threeten.bp.DayOfWeek[] days = org.threeten.bp.DayOfWeek.values();
        // When the first day is SUNDAY, values() is returned in ordinal order, MONDAY through
        // SUNDAY. Any other first day rotates the array; for example, WEDNESDAY (ordinal 2) joins
        // ordinals 2..6 with 0..1 to give WEDNESDAY..SUNDAY, then MONDAY, TUESDAY.
        if (firstDayOfWeek == org.threeten.bp.DayOfWeek.SUNDAY) {
            return days;
        }
        // Days from the first day of the week to the end, then the days before it
        return kotlin.collections.ArraysKt.plus((org.threeten.bp.DayOfWeek[]) kotlin.collections.ArraysKt.sliceArray(days, new kotlin.ranges.IntRange(firstDayOfWeek.ordinal(), kotlin.collections.ArraysKt.getIndices(days).getLast())), (org.threeten.bp.DayOfWeek[]) kotlin.collections.ArraysKt.sliceArray(days, kotlin.ranges.RangesKt.until(0, firstDayOfWeek.ordinal())));
    }

    /**
     * Each month resolves its own string resource against the given context, so the text follows
     * that context's resource configuration; a null from getString fails the check.
     */
    public static final String getMonthName(org.threeten.bp.Month month, Context context) {
        Intrinsics.checkNotNullParameter(month, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        switch (month) {
            case JANUARY:
                String january = context.getString(R.string.january);
                Intrinsics.checkNotNullExpressionValue(january, "context.getString(R.string.january)");
                return january;
            case FEBRUARY:
                String february = context.getString(R.string.february);
                Intrinsics.checkNotNullExpressionValue(february, "context.getString(R.string.february)");
                return february;
            case MARCH:
                String march = context.getString(R.string.march);
                Intrinsics.checkNotNullExpressionValue(march, "context.getString(R.string.march)");
                return march;
            case APRIL:
                String april = context.getString(R.string.april);
                Intrinsics.checkNotNullExpressionValue(april, "context.getString(R.string.april)");
                return april;
            case MAY:
                String may = context.getString(R.string.may);
                Intrinsics.checkNotNullExpressionValue(may, "context.getString(R.string.may)");
                return may;
            case JUNE:
                String june = context.getString(R.string.june);
                Intrinsics.checkNotNullExpressionValue(june, "context.getString(R.string.june)");
                return june;
            case JULY:
                String july = context.getString(R.string.july);
                Intrinsics.checkNotNullExpressionValue(july, "context.getString(R.string.july)");
                return july;
            case AUGUST:
                String august = context.getString(R.string.august);
                Intrinsics.checkNotNullExpressionValue(august, "context.getString(R.string.august)");
                return august;
            case SEPTEMBER:
                String september = context.getString(R.string.september);
                Intrinsics.checkNotNullExpressionValue(september, "context.getString(R.string.september)");
                return september;
            case OCTOBER:
                String october = context.getString(R.string.october);
                Intrinsics.checkNotNullExpressionValue(october, "context.getString(R.string.october)");
                return october;
            case NOVEMBER:
                String november = context.getString(R.string.november);
                Intrinsics.checkNotNullExpressionValue(november, "context.getString(R.string.november)");
                return november;
            case DECEMBER:
                String december = context.getString(R.string.december);
                Intrinsics.checkNotNullExpressionValue(december, "context.getString(R.string.december)");
                return december;
            default:
                // This is reached only for a constant of org.threeten.bp.Month not listed above. Adding a
                // constant there needs a matching case here.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the shared label list itself, so every caller sees the same object.
     */
    public static final List<String> weekdayShortNames() {
        return weekDaysFromLocale;
    }

    /**
     * The names some callers use for orderedWeekDays.
     */
    public static final org.threeten.bp.DayOfWeek[] weekDaysFromLocale() {
        // Shares its name with the label-list field but returns the DayOfWeek ordering, not the
        // labels; weekdayShortNames is the accessor for the labels.
        return orderedWeekDays();
    }

    /**
     * Another alias of orderedWeekDays, with the same fresh array on each call.
     */
    public static final org.threeten.bp.DayOfWeek[] daysOfWeek() {
        return orderedWeekDays();
    }

    /**
     * The name a caller uses for getMonthName.
     */
    public static final String monthName(org.threeten.bp.Month month, Context context) {
        return getMonthName(month, context);
    }
}
