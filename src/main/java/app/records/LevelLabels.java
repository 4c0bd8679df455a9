/*
 * Holds two fixed sets of four labels, one for intensity and one for difficulty, each made of a
 * prompt followed by three levels. Getters expose each label, and intensityIndex and
 * difficultyIndex map a label string back to its position 0 to 3. Any unknown string maps to 0,
 * the same index as the prompt.
 */
package app.records;

import kotlin.jvm.internal.Intrinsics;

public final class LevelLabels {
    private static final String intensityPrompt = "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0438\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e\u0441\u0442\u044c";
    private static final String intensityWeak = "\u0421\u043b\u0430\u0431\u0430\u044f \u0438\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e\u0441\u0442\u044c";
    private static final String intensityMedium = "\u0421\u0440\u0435\u0434\u043d\u044f\u044f \u0438\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e\u0441\u0442\u044c";
    private static final String intensityStrong = "\u0421\u0438\u043b\u044c\u043d\u0430\u044f \u0438\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e\u0441\u0442\u044c";

    private static final String difficultyPrompt = "\u0423\u0440\u043e\u0432\u0435\u043d\u044c \u0441\u043b\u043e\u0436\u043d\u043e\u0441\u0442\u0438";
    private static final String difficultyBeginner = "\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u044b\u0439";
    private static final String difficultyIntermediate = "\u0421\u0440\u0435\u0434\u043d\u0438\u0439";
    private static final String difficultyAdvanced = "\u041f\u0440\u043e\u0434\u0432\u0438\u043d\u0443\u0442\u044b\u0439";

    public static final String getIntensityPrompt() {
        return intensityPrompt;
    }

    public static final String getIntensityWeak() {
        return intensityWeak;
    }

    public static final String getIntensityMedium() {
        return intensityMedium;
    }

    public static final String getIntensityStrong() {
        return intensityStrong;
    }

    public static final String getDifficultyPrompt() {
        return difficultyPrompt;
    }

    public static final String getDifficultyBeginner() {
        return difficultyBeginner;
    }

    public static final String getDifficultyIntermediate() {
        return difficultyIntermediate;
    }

    public static final String getDifficultyAdvanced() {
        return difficultyAdvanced;
    }

    /**
     * Matches by string content, not identity. For example, passing the value of
     * getIntensityMedium() returns 2 and getIntensityStrong() returns 3. A label that matches none
     * of the four constants falls through with index still 0, so it cannot be told apart from the
     * prompt.
     */
    public static final int intensityIndex(String intensity) {
        Intrinsics.checkNotNullParameter(intensity, "intensity");
        int index = 0;

        if (!Intrinsics.areEqual(intensity, intensityPrompt)) {
            if (Intrinsics.areEqual(intensity, intensityWeak)) {
                index = 1;
            } else if (Intrinsics.areEqual(intensity, intensityMedium)) {
                index = 2;
            } else if (Intrinsics.areEqual(intensity, intensityStrong)) {
                index = 3;
            }
        }

        return index;
    }

    public static final int difficultyIndex(String difficulty) {
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        // Uses the same mapping as intensityIndex, written as a nested conditional: prompt 0,
        // beginner 1, intermediate 2, advanced 3. Anything else also returns 0.
        return Intrinsics.areEqual(difficulty, difficultyPrompt) ? 0 : (Intrinsics.areEqual(difficulty, difficultyBeginner) ? 1 : (Intrinsics.areEqual(difficulty, difficultyIntermediate) ? 2 : (Intrinsics.areEqual(difficulty, difficultyAdvanced) ? 3 : 0)));
    }
}
