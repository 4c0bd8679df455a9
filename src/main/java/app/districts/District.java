/*
 * Holds one district as an unchangeable id, name and city, and lets Android pass it between
 * components as a Parcelable. writeToParcel and DistrictCreator must agree on field order. equals,
 * hashCode and toString all use the same three fields, so two districts with equal values behave
 * as the same key in sets and maps.
 */
package app.districts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class District implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when it rebuilds a District from a parcel,
     * so it must stay public and static.
     */
    public static final Parcelable.Creator<District> CREATOR = new DistrictCreator();
    private final String city;
    private final int id;
    private final String name;

    public static final class DistrictCreator implements Parcelable.Creator<District> {
        @Override // android.os.Parcelable.Creator
        public final District createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads id, name and city in the order writeToParcel wrote them; a null string read
            // back is rejected by the constructor's not-null checks.
            return new District(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final District[] newArray(int i) {
            return new District[i];
        }
    }

    public District(int i, String name, String city) {
        // Name and city must be non-null; a null for either throws before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(city, "city");
        this.id = i;
        this.name = name;
        this.city = city;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof District)) {
            return false;
        }
        District district = (District) other;
        if (this.id != district.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, district.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, district.city)) {
            return false;
        }
        return true;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public int hashCode() {
        // Example: id 2 gives (2*31 + name hash)*31 + city hash, with int overflow simply
        // wrapping. It uses the same fields as equals, so equal districts always hash alike.
        return (((this.id * 31) + this.name.hashCode()) * 31) + this.city.hashCode();
    }

    public String toString() {
        return "District(id=" + this.id + ", name=" + this.name + ", city=" + this.city + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order is the read order in createFromParcel; changing one without the other
        // swaps fields on the receiving side.
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.city);
    }

    public District(int i, String str, String str2, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of the mask marks city as omitted, and it then becomes an empty string. Mask 4
        // ignores str2, while mask 0 keeps it.
        this(i, str, (i2 & 4) != 0 ? "" : str2);
    }
}
