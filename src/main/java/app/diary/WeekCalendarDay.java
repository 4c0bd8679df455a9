/*
 * Holds one calendar day with its display header, its day, month and year, and three flags:
 * whether it is selected, whether it has records, and whether it is shown in diary mode. Only
 * checked and hasRecords can change after construction. equals, hashCode and toString all cover
 * all seven fields, so two instances of the same date differ when either mutable flag differs.
 */
package app.diary;

import kotlin.jvm.internal.Intrinsics;

public final class WeekCalendarDay {
    /**
     * Selection flag; the item view turns the day number white and shows the checked mark when it
     * is set.
     */
    private boolean checked;
    private int day;
    private boolean hasRecords;
    private String header;
    private boolean isDiaryMode;
    /**
     * Zero-based month as used by java.util.Calendar, so 0 is January; the formatting helpers add
     * 1 before printing.
     */
    private int month;
    private int year;

    public WeekCalendarDay(String header, int day, int month, int year, boolean checked, boolean hasRecords, boolean isDiaryMode) {
        Intrinsics.checkNotNullParameter(header, "header");
        this.header = header;
        this.day = day;
        this.month = month;
        this.year = year;
        this.checked = checked;
        this.hasRecords = hasRecords;
        this.isDiaryMode = isDiaryMode;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final int getDay() {
        return this.day;
    }

    public final boolean getHasRecords() {
        return this.hasRecords;
    }

    public final String getHeader() {
        return this.header;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public final boolean isDiaryMode() {
        return this.isDiaryMode;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setHasRecords(boolean hasRecords) {
        this.hasRecords = hasRecords;
    }

    /**
     * Identity short-circuits to true; otherwise every field must match. For example, the same
     * date with checked true and checked false compares unequal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WeekCalendarDay) {
                WeekCalendarDay weekCalendarDay = (WeekCalendarDay) other;
                if (!Intrinsics.areEqual(this.header, weekCalendarDay.header) || this.day != weekCalendarDay.day || this.month != weekCalendarDay.month || this.year != weekCalendarDay.year || this.checked != weekCalendarDay.checked || this.hasRecords != weekCalendarDay.hasRecords || this.isDiaryMode != weekCalendarDay.isDiaryMode) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration-like order, with booleans adding 1 or
        // 0. Because checked and hasRecords take part, changing either one through its setter
        // changes the hash, so a day must not be mutated while it is a key in a hash-based
        // collection.
        int result = ((((((this.header.hashCode() * 31) + this.day) * 31) + this.month) * 31) + this.year) * 31;
        result = (result + (this.checked ? 1 : 0)) * 31;
        result = (result + (this.hasRecords ? 1 : 0)) * 31;
        return result + (this.isDiaryMode ? 1 : 0);
    }

    public String toString() {
        return "WeekCalendarDay(header=" + this.header + ", day=" + this.day + ", month=" + this.month + ", year=" + this.year + ", checked=" + this.checked + ", hasRecords=" + this.hasRecords + ", isDiaryMode=" + this.isDiaryMode + ")";
    }
}
