/*
 * Formats epoch-second timestamps in the default locale and time zone, and reads the current time
 * as epoch milliseconds.
 */
package app.util.time;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtilsKt {

    public static final long toDateKey(long seconds) {
        // Seconds are scaled to milliseconds first; the ddMMyyyy digits then parse as a long, so a
        // day below 10 loses its leading zero.
        return Long.parseLong(new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date(seconds * 1000)));
    }

    public static long currentTimestamp() {
        return LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static final String formatTime(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String format = sdf.format(new Date(seconds * 1000));
        Intrinsics.checkNotNullExpressionValue(format, "format.format(Date(timestamp * 1000))");
        return format;
    }
}
