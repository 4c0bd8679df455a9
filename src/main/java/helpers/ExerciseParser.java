package helpers;

import java.util.List;

import app.util2.StringUtilsKt;

/**
 * Reads the exercise form's labels back: the number a label starts with and the weekday names.
 */
public final class ExerciseParser {
    public static final String extractNumber(CharSequence text) {
        return StringUtilsKt.firstWord(text);
    }

    public static final List<Integer> parseWeekDays(CharSequence text) {
        return StringUtilsKt.parseWords(text);
    }
}
