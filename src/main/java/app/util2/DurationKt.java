/*
 * Splits seconds into whole minutes and leftover seconds, each with a unit label; 125 gives 2
 * minutes 5 seconds, and 45 drops the minute part, leaving a leading space.
 */
package app.util2;

public final class DurationKt {
    public static final String formatDuration(long seconds) {
        long secondsPerMinute = 60;
        long minutes = seconds / secondsPerMinute;
        return (minutes > 0 ? "" + minutes + " мин." : "") + ' ' + (seconds - (minutes * secondsPerMinute)) + " сек.";
    }
}
