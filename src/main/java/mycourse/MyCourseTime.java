/*
 * Pairs a course id with a mutable time string, with value equality over both fields; toString
 * labels the courseId field as id.
 */
package mycourse;

import kotlin.jvm.internal.Intrinsics;

public final class MyCourseTime {
    private final String courseId;
    private String time;

    public MyCourseTime(String id, String time) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(time, "time");
        this.courseId = id;
        this.time = time;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.time = str;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyCourseTime)) {
            return false;
        }
        MyCourseTime myCourseTime = (MyCourseTime) other;
        // Two instances are equal only when both courseId and time match, so the same course at a
        // different time is a different value.
        return !Intrinsics.areEqual(this.courseId, myCourseTime.courseId) ? false : Intrinsics.areEqual(this.time, myCourseTime.time);
    }

    public int hashCode() {
        // time is part of the hash and can change through setTime, so an instance must not have
        // its time changed while it is a key in a hash-based collection.
        return (this.courseId.hashCode() * 31) + this.time.hashCode();
    }

    public String toString() {
        return "MyCourseTime(id=" + this.courseId + ", time=" + this.time + ')';
    }
}
