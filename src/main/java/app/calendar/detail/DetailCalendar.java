/*
 * Holds one time slot of a detail calendar: a start string, an end string and a mutable selected
 * flag. Equality covers all three fields, and the selected flag is the only state that changes
 * after construction.
 */
package app.calendar.detail;

import kotlin.jvm.internal.Intrinsics;

public final class DetailCalendar {
    private final String startTime;
    private final String endTime;
    /**
     * Mutable through setSelected; since equals and hashCode both read it, toggling it changes
     * both results for an existing instance.
     */
    private boolean selected;

    public DetailCalendar(String startTime, String endTime, boolean selected) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");

        this.startTime = startTime;
        this.endTime = endTime;
        this.selected = selected;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailCalendar)) {
            return false;
        }
        DetailCalendar detailCalendar = (DetailCalendar) other;
        return Intrinsics.areEqual(this.startTime, detailCalendar.startTime) && Intrinsics.areEqual(this.endTime, detailCalendar.endTime) && this.selected == detailCalendar.selected;
    }

    @Override
    public int hashCode() {
        // Combines the strings with the usual multiplier 31, giving (startHash*31 + endHash)*31;
        // the flag is added on the next lines.
        int temp = ((this.startTime.hashCode() * 31) + this.endTime.hashCode()) * 31;
        boolean z = this.selected;
        // Both inner branches give 1 when selected is true and 0 otherwise, so a selected slot
        // hashes exactly 1 higher than an unselected one.
        return temp + (z ? 1 : z ? 1 : 0);
    }

    @Override
    public String toString() {
        String str = this.startTime;
        String str2 = this.endTime;
        boolean z = this.selected;
        return "DetailCalendar(startTime=" + str + ", endTime=" + str2 + ", selected=" + z + ")";
    }
}
