/*
 * Holds one day's opening hours as an immutable Parcelable value: a day index, plus optional start
 * and end time strings. A null or blank start time marks a day off, and formatWorkTime and
 * isDayOff both test for it the same way. getDayName and isSunday read the day index directly. The
 * two isWorkingToday checks first map the device calendar's current weekday through BrimeMex's
 * type map and then compare the result with it. writeToParcel and the nested creator must keep the
 * same field order.
 */
package app.clinic;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvelix.mobile.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import java.util.Calendar;

public final class WorkingTime implements Parcelable {
    private final int day;
    private final @Nullable String workTimeFrom;
    private final @Nullable String workTimeTo;

    /**
     * Android rebuilds instances from a Parcel through this creator, which reads the fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<WorkingTime> CREATOR = new WorkingTimeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order of int, string, string must match the read order in createFromParcel, or
        // the values land in the wrong fields.
        out.writeInt(this.day);
        out.writeString(this.workTimeFrom);
        out.writeString(this.workTimeTo);
    }

    public WorkingTime(int day, @org.jetbrains.annotations.Nullable String workTimeFrom, @org.jetbrains.annotations.Nullable String workTimeTo) {
        this.day = day;
        this.workTimeFrom = workTimeFrom;
        this.workTimeTo = workTimeTo;
    }

    public final int getDay() {
        return day;
    }

    @org.jetbrains.annotations.Nullable
    public final String getWorkTimeFrom() {
        return workTimeFrom;
    }

    @org.jetbrains.annotations.Nullable
    public final String getWorkTimeTo() {
        return workTimeTo;
    }

    @Override
    @NotNull
    public String toString() {
        return "WorkingTime(day=" + this.day + ", workTimeFrom=" + this.workTimeFrom + ", workTimeTo=" + this.workTimeTo + ")";
    }

    @NotNull
    public final String formatWorkTime(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean idDayOff = false;
        String str = this.workTimeFrom;
        // A null start time or one made only of whitespace counts as a day off.
        if (!(str != null && !StringsKt.isBlank(str))) {
            idDayOff = true;
        }
        if (idDayOff) {
            String string = context.getString(R.string.day_off);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                contex…ng.day_off)\n            }");
            return string;
        }
        // Example: a start of 09:00 and an end of 18:00 give 09:00-18:00.
        return this.workTimeFrom + '-' + this.workTimeTo;
    }

    public final boolean isDayOff() {
        String str = this.workTimeFrom;
        return str == null || StringsKt.isBlank(str);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkingTime)) {
            return false;
        }
        WorkingTime other = (WorkingTime) o;
        // All three fields are compared, and a null string equals only another null, which keeps
        // this consistent with hashCode.
        if (this.day != other.day) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workTimeFrom, other.workTimeFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workTimeTo, other.workTimeTo)) {
            return false;
        }
        return true;
    }

    public final boolean isSunday() {
        // 6 is the index that getDayName names Sunday.
        return this.day == 6;
    }

    public final boolean isWorkingToday() {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        // Calendar.DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday. It is translated through
        // BrimeMex's type map, and a key missing from the map gives false.
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        int day = this.day;
        Integer number = (Integer) BrimeMex.Companion.getTypeMap().get(today);
        return number != null && day == number.intValue();
    }

    public final boolean isWorkingTodayMondayFirst() {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        // Shifts the calendar value down by one before the type map lookup: Sunday 1 becomes 0,
        // Wednesday 4 becomes 3 and Saturday 7 becomes 6.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (today < 0) {
            today = 6;
        }
        int day = this.day;
        Integer number = (Integer) BrimeMex.Companion.getTypeMap().get(today);
        // A weekday missing from the map gives false rather than a match.
        return number != null && day == number.intValue();
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 hash over day, start and end, with a null string adding 0.
        // Example: day 2 with both strings null gives (2*31+0)*31+0 = 1922.
        int result = this.day;
        int result2 = ((result * 31) + (this.workTimeFrom == null ? 0 : this.workTimeFrom.hashCode())) * 31;
        String str = this.workTimeTo;
        return result2 + (str == null ? 0 : str.hashCode());
    }

    @NotNull
    public final String getDayName(@NotNull Context context) {
        String string;
        String str;
        Intrinsics.checkNotNullParameter(context, "context");
        // Indexes 1 through 6 map to Tuesday through Sunday, and 0 or any other value falls to
        // Monday.
        switch (this.day) {
            case 1:
                string = context.getString(R.string.tuesday);
                str = "context.getString(R.string.tuesday)";
                break;
            case 2:
                string = context.getString(R.string.wednesday);
                str = "context.getString(R.string.wednesday)";
                break;
            case 3:
                string = context.getString(R.string.thursday);
                str = "context.getString(R.string.thursday)";
                break;
            case 4:
                string = context.getString(R.string.friday);
                str = "context.getString(R.string.friday)";
                break;
            case 5:
                string = context.getString(R.string.saturday);
                str = "context.getString(R.string.saturday)";
                break;
            case 6:
                string = context.getString(R.string.sunday);
                str = "context.getString(R.string.sunday)";
                break;
            default:
                String string2 = context.getString(R.string.monday);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.monday)");
                return string2;
        }
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    public static final class WorkingTimeCreator implements Creator<WorkingTime> {

        @Override
        @NotNull
        public final WorkingTime createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readString fills workTimeFrom
            // and the second fills workTimeTo.
            return new WorkingTime(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        @NotNull
        public final WorkingTime[] newArray(int size) {
            return new WorkingTime[size];
        }
    }
}
