/*
 * Turns a Unix timestamp in seconds into chat-list text: a clock time for today, a localized
 * "yesterday" string, or otherwise a day and month.
 */
package app.chat;

import android.content.Context;
import android.text.format.DateUtils;

import com.jalvelix.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimeFormatter {

    /**
     * Built once when the class loads, so its locale is whatever the default was at that moment.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

    /**
     * Formats a timestamp in seconds as a time for today, "yesterday" for yesterday and a date otherwise.
     */
    public static final String formatTimestamp(Context context, long value) {
        String str;
        // Seconds are multiplied by 1000 to get milliseconds. For example, 1700000000 becomes
        // 1700000000000.
        Date date = new Date(value * 1000);
        if (DateUtils.isToday(value * 1000)) {
            String formatTimeOrDate = timeFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(formatTimeOrDate, "formatToday.format(date)");
            str = formatTimeOrDate;
        } else if (DateUtils.isToday(value * 1000 + 86400000)) {
            String string = context.getString(R.string.yesterday);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.yesterday)");
            str = string;
        } else {
            String formatDateWithTime = dateFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(formatDateWithTime, "format.format(date)");
            // Periods are stripped from the "dd MMM" text, because some locales abbreviate months
            // with a period. For example, "05 janv." becomes "05 janv".
            str = StringsKt.replace(formatDateWithTime, ".", "", false);
        }
        return str;
    }
}
