/*
 * Joins year, month and day with hyphens in plain decimal with no zero padding, so month 3 and day
 * 5 come out as "3" and "5" rather than "03" and "05".
 */
package app.util2;

import org.threeten.bp.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class DateKt {
    public static final String formatDate(LocalDate date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        int year = date.getYear();
        int month = date.getMonthValue();
        int day = date.getDayOfMonth();
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        sb.append(month);
        sb.append('-');
        sb.append(day);
        return sb.toString();
    }
}
