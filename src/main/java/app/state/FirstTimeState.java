/*
 * Immutable value of three first-run booleans that can be serialised with Gson and passed through
 * a Parcel. Missing values default to true: the no-argument constructor and the mask constructor
 * fill unset flags with true. copy$default instead fills unset flags from an existing instance.
 * equals, hashCode and toString all cover the three fields.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FirstTimeState implements Parcelable {
  private final boolean firstTimeRun;
  private final boolean firstTimeRunHome;
  private final boolean firstRequestPermissions;
  /**
   * Rebuilds instances from a Parcel in the order that writeToParcel wrote them.
   */
  public static final Parcelable.Creator<FirstTimeState> CREATOR = new StateCreator();

  /**
   * Mask 7 marks all three flags as unset, giving (true, true, true). Gson creates instances
   * through this constructor, so keys absent from the JSON stay true.
   */
  public FirstTimeState() {
    this(false, false, false, 7, (DefaultConstructorMarker)null);
  }

  public FirstTimeState(boolean firstTimeRun, boolean firstTimeRunHome, boolean firstRequestPermissions) {
    super();
    this.firstTimeRun = firstTimeRun;
    this.firstTimeRunHome = firstTimeRunHome;
    this.firstRequestPermissions = firstRequestPermissions;
  }

  // Unset flags (by mask) default to true.
  public FirstTimeState(boolean firstTimeRun, boolean firstTimeRunHome, boolean firstRequestPermissions, int mask, DefaultConstructorMarker marker) {
    // Example: (false, false, false) with mask 2 yields (false, true, false).
    this((mask & 1) != 0 ? true : firstTimeRun, (mask & 2) != 0 ? true : firstTimeRunHome, (mask & 4) != 0 ? true : firstRequestPermissions);
  }

  /**
   * Each mask bit keeps the existing field instead of the argument: bit 1 is firstTimeRun, 2 is
   * firstTimeRunHome and 4 is firstRequestPermissions. Example: mask 6 on (true, true, false) with
   * firstTimeRun false gives (false, true, false).
   */
  public static FirstTimeState copy$default(FirstTimeState state, boolean firstTimeRun, boolean firstTimeRunHome, boolean firstRequestPermissions, int mask, Object marker) {
    if ((mask & 1) != 0) {
      firstTimeRun = state.firstTimeRun;
    }

    if ((mask & 2) != 0) {
      firstTimeRunHome = state.firstTimeRunHome;
    }

    if ((mask & 4) != 0) {
      firstRequestPermissions = state.firstRequestPermissions;
    }

    return state.copy(firstTimeRun, firstTimeRunHome, firstRequestPermissions);
  }

  public final FirstTimeState copy(boolean firstTimeRun, boolean firstTimeRunHome, boolean firstRequestPermissions) {
    return new FirstTimeState(firstTimeRun, firstTimeRunHome, firstRequestPermissions);
  }


  public final boolean getFirstRequestPermissions() {
    return this.firstRequestPermissions;
  }

  public final boolean getFirstTimeRun() {
    return this.firstTimeRun;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so this is 0.
    return 0;
  }

  public final boolean getFirstTimeRunHome() {
    return this.firstTimeRunHome;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FirstTimeState) {
        FirstTimeState state = (FirstTimeState)other;
        if (this.firstTimeRun == state.firstTimeRun) {
          if (this.firstTimeRunHome == state.firstTimeRunHome) {
            if (this.firstRequestPermissions == state.firstRequestPermissions) {
              return true;
            }
          }
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Example: (true, false, true) gives 1, then (1*31 + 0)*31 = 961, then 962.
    int result = this.firstTimeRun ? 1 : 0;
    result = (result * 31 + (this.firstTimeRunHome ? 1 : 0)) * 31;
    return result + (this.firstRequestPermissions ? 1 : 0);
  }

  @Override
  public String toString() {
    return "FirstTimeState(firstTimeRun=" + this.firstTimeRun + ", firstTimeRunHome=" + this.firstTimeRunHome + ", firstRequestPermissions=" + this.firstRequestPermissions + ")";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    // Each boolean is written as int 1 or 0; this order must match the reads in createFromParcel.
    out.writeInt(this.firstTimeRun ? 1 : 0);
    out.writeInt(this.firstTimeRunHome ? 1 : 0);
    out.writeInt(this.firstRequestPermissions ? 1 : 0);
  }

  public static final class StateCreator implements Parcelable.Creator<FirstTimeState> {
    @Override
    public final FirstTimeState createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Java evaluates the three reads left to right, matching the write order; any non-zero int
      // reads as true.
      return new FirstTimeState(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
    }

    @Override
    public final FirstTimeState[] newArray(int size) {
      return new FirstTimeState[size];
    }
  }
}
