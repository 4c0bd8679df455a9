/*
 * Formats second counts as zero-padded minute and second text, and reads clinic working hours
 * against the current local time. Each working-time entry holds a day index matched to the weekday
 * ordinal, plus start and end strings. parseTime turns those strings into hour and minute. Both
 * schedule methods then compare them with now as minutes since midnight.
 */
package app.util;

import app.clinic.WorkingTime;

import com.jalvelix.mobile.JalvelixApp;
import com.jalvelix.mobile.R;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

import app.util2.WeekdayKt;

public final class WorkingHoursKt {
    /**
     * Hours are dropped, so only minutes and seconds show: 3725 seconds leaves 125 after the hour,
     * which gives 2 minutes 5 seconds, written 02:05.
     */
    public static final String formatClock(int timeInSeconds) {
        int hours = timeInSeconds / 3600;
        int remainingTimeInSeconds = timeInSeconds - (hours * 3600);
        int minutes = remainingTimeInSeconds / 60;
        int seconds = remainingTimeInSeconds - (minutes * 60);
        String timeString = (minutes < 10 ? "" + 0 : "") + minutes + ":";
        return seconds < 10 ? timeString + "0" + seconds : timeString + seconds;
    }

    /**
     * Same split as formatClock, returned as two padded parts: 65 seconds gives 01 and 05.
     */
    public static final Pair<String, String> splitTimeParts(int timeInSeconds) {
        int hours = timeInSeconds / 3600;
        int remainingTimeInSeconds = timeInSeconds - (hours * 3600);
        int minutes = remainingTimeInSeconds / 60;
        int seconds = remainingTimeInSeconds - (minutes * 60);
        String first = (minutes < 10 ? "" + 0 : "") + minutes;
        String second = (seconds < 10 ? "" + 0 : "") + seconds;
        return new Pair<>(first, second);
    }

    public static final Pair<String, Boolean> getOpeningStatus(List<WorkingTime> workingTimes) {

        // A null list is reported as time not set, with the flag true.
        if (workingTimes == null) {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.time_is_not_set), true);
        }

        LocalDateTime now = LocalDateTime.now();
        int currentMinutes = now.getHour() * 60 + now.getMinute();


        List<WorkingTime> todayTimes = new ArrayList<>();
        for (WorkingTime o : workingTimes) {
            // Days are matched against the DayOfWeek ordinal, 0 for Monday through 6 for Sunday.
            if (o.getDay() == now.getDayOfWeek().ordinal()) {
                todayTimes.add(o);
            }
        }

        // Taking the date one day ahead wraps Sunday to Monday.
        LocalDateTime nextDate = now.plusDays(1L);
        List<WorkingTime> nextDayTimes = new ArrayList<>();
        for (WorkingTime o : workingTimes) {
            if (o.getDay() == nextDate.getDayOfWeek().ordinal()) {
                nextDayTimes.add(o);
            }
        }

        // When there are entries for neither today nor tomorrow, the clinic is reported closed;
        // other days are never looked at.
        if (todayTimes.isEmpty() && nextDayTimes.isEmpty()) {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.closed), false);
        }

        // Only the first entry per day is used; later duplicates are ignored.
        WorkingTime today = (WorkingTime) kotlin.collections.CollectionsKt.firstOrNull(todayTimes);

        String workTimeFrom = today != null ? today.getWorkTimeFrom() : null;
        // A missing or unparsable time makes parseTime return null, and its minutes then count as
        // 0.
        Pair<Integer, Integer> startTime = parseTime(workTimeFrom == null ? "" : workTimeFrom);
        String workTimeTo = today != null ? today.getWorkTimeTo() : null;
        Pair<Integer, Integer> endTime = parseTime(workTimeTo == null ? "" : workTimeTo);

        // With no entry today both bounds are 0, so the first two branches below cannot match.
        int startTimeMinutes = startTime != null
            ? startTime.component1() * 60 + startTime.component2()
            : 0;
        int endTimeMinutes = endTime != null
            ? endTime.component1() * 60 + endTime.component2()
            : 0;

        WorkingTime nextDay = (WorkingTime) kotlin.collections.CollectionsKt.firstOrNull(nextDayTimes);
        String nextDayWorkTimeFrom = nextDay != null ? nextDay.getWorkTimeFrom() : null;
        Pair<Integer, Integer> nextDayWorkTimeStart = parseTime(
            nextDayWorkTimeFrom != null ? nextDayWorkTimeFrom : ""
        );

        int nextDayWorkTimeStartMinutes = nextDayWorkTimeStart != null
            ? nextDayWorkTimeStart.component1() * 60 + nextDayWorkTimeStart.component2()
            : 0;

        // Before today's start, reports open today at the start time with flag true; before
        // today's end, reports open until the end time with flag false. At 07:15 (435) with hours
        // 09:00 to 18:00 (540 to 1080), the first branch fires.
        if (currentMinutes < startTimeMinutes) {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.open_today) + " " +
                    formatTimePair(startTime),
                true
            );
        } else if (currentMinutes < endTimeMinutes) {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.open_until) + " " +
                    formatTimePair(endTime),
                false
            );
        } else if (1 <= nextDayWorkTimeStartMinutes && nextDayWorkTimeStartMinutes < currentMinutes) {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.open_tomorrow_in) + " " +
                    formatTimePair(nextDayWorkTimeStart),
                true
            );
        } else {
            return new Pair<String, Boolean>(
                JalvelixApp.Companion.getInstance().getString(R.string.closed),
                false
            );
        }
    }

    /**
     * Splits on colons: two parts are read as hour and minute, and three parts take the second and
     * third. Any other part count, including an empty string, or any non-numeric part gives null;
     * values are not range-checked.
     */
    public static final Pair<Integer, Integer> parseTime(String time) {
        Pair result;
        List<String> parts = (List<String>) StringsKt.split(time, new String[]{":"}, false, 0);
        try {
            switch (parts.size()) {
                case 2:
                    result = new Pair<>(Integer.parseInt(parts.get(0)),
                        Integer.parseInt(parts.get(1)));
                    return result;
                case 3:
                    result = new Pair<>(Integer.parseInt(parts.get(1)),
                        Integer.parseInt(parts.get(2)));
                    return result;
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins both numbers, each passed through padTwoDigits, with a colon; a null pair gives an
     * empty string.
     */
    private static final String formatTimePair(Pair<Integer, Integer> timePair) {
        String formatted;
        if (timePair != null) {
            formatted =
                WeekdayKt.padTwoDigits(timePair.getFirst()) + ":" +
                    WeekdayKt.padTwoDigits(timePair.getSecond());
        } else {
            formatted = null;
        }

        if (formatted == null) {
            formatted = "";
        }

        return formatted;
    }

    /**
     * Takes the first entry for today's weekday ordinal and returns true only while the current
     * minute lies between its start and end, both inclusive; no entry or a null time gives false.
     */
    public static final boolean isWithinWorkingHours(List<WorkingTime> workingTimes) {
        boolean result;

        LocalDateTime now = LocalDateTime.now();

        int todayIndex = now.getDayOfWeek().ordinal();

        WorkingTime today = null;
        Iterator<WorkingTime> iterator = workingTimes.iterator();
        while (iterator.hasNext()) {
            WorkingTime next = iterator.next();
            if (next.getDay() == todayIndex) {
                today = next;
                break;
            }
        }
        if (today == null) {
            return false;
        }

        String workTimeFrom = today.getWorkTimeFrom();
        String workTimeTo = today.getWorkTimeTo();

        if (workTimeFrom == null || workTimeTo == null) {
            return false;
        }

        int currentTimeMinutes = now.getHour() * 60 + now.getMinute();

        Pair pair1 = parseTime(today.getWorkTimeFrom());
        Pair pair2 = parseTime(today.getWorkTimeTo());

        // An unparsable bound counts as 0, so a bad end time leaves only 00:00 in range.
        int workTimeFromMinutes = pair1 != null
            ? ((Number) pair1.getFirst()).intValue() * 60 + ((Number) pair1.getSecond()).intValue()
            : 0;

        int workTimeToMinutes = pair2 != null
            ? ((Number) pair2.getFirst()).intValue() * 60 + ((Number) pair2.getSecond()).intValue()
            : 0;

        // A range that crosses midnight, such as 22:00 to 02:00, never matches because its start
        // exceeds its end.
        if (workTimeFromMinutes <= currentTimeMinutes && currentTimeMinutes <= workTimeToMinutes) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Hours are dropped by the modulo: 3725 seconds gives 2 minutes 5 seconds, written 02:05.
     */
    public static final String formatMinutesAndSeconds(long totalSeconds) {
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;

        String secondsString = String.format("%02d:%02d",
            new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});

        return secondsString;
    }
}
