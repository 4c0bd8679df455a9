/*
 * Pairs a week number with a list of day values and gives them value equality, hashing and a
 * readable string form.
 */
package analysis;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CourseAnalysisConfig {
    private int weekNumber;
    /**
     * Stores the caller's list itself, not a copy, so changes made through that list or through
     * getDayOfWeek also change equals and hashCode.
     */
    private List<Integer> dayOfWeek;

    public CourseAnalysisConfig(int weekNumber, List<Integer> dayOfWeek) {
        Intrinsics.checkNotNullParameter(dayOfWeek, "dayOfWeek");
        this.weekNumber = weekNumber;
        this.dayOfWeek = dayOfWeek;
    }

    public final List<Integer> getDayOfWeek() {
        return this.dayOfWeek;
    }

    public final int getWeekNumber() {
        return this.weekNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseAnalysisConfig)) {
            return false;
        }
        CourseAnalysisConfig courseAnalysisConfig = (CourseAnalysisConfig) obj;
        if (this.weekNumber != courseAnalysisConfig.weekNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dayOfWeek, courseAnalysisConfig.dayOfWeek)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With weekNumber 2 and days [1], the list hash is 31 * 1 + 1 = 32, giving 2 * 31 + 32 =
        // 94.
        return (this.weekNumber * 31) + this.dayOfWeek.hashCode();
    }

    @Override
    public String toString() {
        return "MyCourseAnalysisConfig(weekNumber=" + this.weekNumber + ", dayOfWeek=" + this.dayOfWeek + ")";
    }
}
