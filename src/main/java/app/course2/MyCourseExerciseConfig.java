/*
 * Holds the schedule of one course exercise: a number of weeks plus lists of weekdays, times and
 * durations. equals and hashCode compare all four fields by value, so two configs with the same
 * week count and equal lists match.
 */
package app.course2;

import java.util.List;
import java.util.Objects;

public final class MyCourseExerciseConfig {
    private int weeksCount;
    private List<Integer> daysOfWeek;
    private List<String> times;
    private List<Integer> durations;

    public final List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public final List<Integer> getDurations() {
        return durations;
    }

    public final List<String> getTimes() {
        return times;
    }

    public final int getWeeksCount() {
        return weeksCount;
    }

    public MyCourseExerciseConfig(
        int weeksCount, List<Integer> daysOfWeek, List<String> times,
        List<Integer> durations) {
        this.weeksCount = weeksCount;
        this.daysOfWeek = daysOfWeek;
        this.times = times;
        this.durations = durations;
    }

    @Override
    public boolean equals( Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof MyCourseExerciseConfig)) {
            return false;
        } else {
            MyCourseExerciseConfig that = (MyCourseExerciseConfig)other;
            if(this.weeksCount != that.weeksCount) {
                return false;
            } else if(!Objects.equals(this.daysOfWeek, that.daysOfWeek)){
                return false;
            } else if(!Objects.equals(this.times, that.times)) {
                return false;
            } else if(!Objects.equals(this.durations, that.durations)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.weeksCount;
        int daysHash = this.daysOfWeek.hashCode();
        // Example: weeksCount 2 and three empty lists, each with a list hash of 1, give
        // ((2*31+1)*31+1)*31+1 = 60575.
        return ((result * 31 + daysHash) * 31 + this.times.hashCode()) * 31 + this.durations.hashCode();
    }

    @Override
    public String toString() {
        return "MyCourseExerciseConfig(weeksCount=" + this.weeksCount + ", daysOfWeek=" + this.daysOfWeek + ", times=" + this.times + ", durations=" + this.durations + ')';
    }
}
