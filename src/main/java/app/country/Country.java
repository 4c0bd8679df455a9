/*
 * Holds a country id and name as an immutable value that can be passed between Android components
 * as a Parcel. Equality and hash code both use id and name together, and CREATOR rebuilds an
 * instance by reading the fields in the same order that writeToParcel writes them.
 */
package app.country;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public
final class Country implements Parcelable {
    private final String name;

    /**
     * Rejects a null name with an exception, so parceled data that lacks a name fails here rather
     * than later.
     */
    public Country(int id, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Country)) {
            return false;
        } else {
            Country otherCountry = (Country)other;
            if (this.id != otherCountry.id) {
                return false;
            } else {
                return Intrinsics.areEqual(this.name, otherCountry.name);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.id;
        // Combines both fields to match equals; for id 3 the result is 93 plus the name's hash.
        return result * 31 + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "Country(id=" + this.id + ", name=" + this.name + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The id is written before the name, and createFromParcel reads them in that order, so
        // both methods must change together.
        out.writeInt(this.id);
        out.writeString(this.name);
    }

    public
    final static class CountryCreator implements Parcelable.Creator<Country> {
        @Override
        public final Country createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Country(parcel.readInt(), parcel.readString());
        }

        @Override
        public final Country[] newArray(int size) {
            return new Country[size];
        }
    }

    private final int id;

    public
    final static Parcelable.Creator<Country> CREATOR = new CountryCreator();
}
