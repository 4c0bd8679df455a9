/*
 * Provides two small formatters: zero-padding a number to at least two characters, and mapping a
 * weekday index 0 to 6 to a fixed day name.
 */
package app.util2;

public final class WeekdayKt {
    public static final String padTwoDigits(int value) {
        // Every value under 10 gets the zero, negatives included: 7 becomes "07" and -3 becomes
        // "0-3"; 10 and above are unchanged, so 123 stays "123".
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public static final String getWeekdayName(int dayIndex) {
        String str;
        switch (dayIndex) {
            case 0:
                str = "Понедельник";
                break;
            case 1:
                str = "Вторник";
                break;
            case 2:
                str = "Среда";
                break;
            case 3:
                str = "Четверг";
                break;
            case 4:
                str = "Пятница";
                break;
            case 5:
                str = "Суббота";
                break;
            case 6:
                str = "Воскресенье";
                break;
            // Any index outside 0..6, including negatives, falls back to the same name as index 0.
            default:
                str = "Понедельник";
                break;
        }
        return str;
    }
}
