/*
 * Holds one subway station as an immutable value that can be compared, hashed and passed between
 * Android components through a Parcel. It keeps the id, district, city, line name, station name,
 * display name and an optional line colour. Writing to the Parcel and the nested creator's reading
 * must keep the same field order, because Parcel values carry no names.
 */
package app.subway;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Subway implements Parcelable {
    /**
     * Android locates this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<Subway> CREATOR = new SubwayCreator();
    private final String city;
    private final String district;
    private final String displayName;
    private final String stationName;
    private final String subwayLine;

    /**
     * The only field allowed to be null; the constructor checks the other five strings.
     */
    private final String subwayLineColor;
    private final int subwayId;

    /**
     * Parameter order is id, district, city, line, station, name, colour, and createFromParcel
     * relies on this exact order.
     */
    public Subway(int id, String district, String city, String subwayLine, String stationName, String name, String subwayLineColor) {
        Intrinsics.checkNotNullParameter(district, "district");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(subwayLine, "subwayLine");
        Intrinsics.checkNotNullParameter(stationName, "stationName");
        Intrinsics.checkNotNullParameter(name, "name");
        this.subwayId = id;
        this.district = district;
        this.city = city;
        this.subwayLine = subwayLine;
        this.stationName = stationName;
        this.displayName = name;
        this.subwayLineColor = subwayLineColor;
    }

    public final int getSubwayId() {
        return this.subwayId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getSubwayLine() {
        return this.subwayLine;
    }

    public final String getSubwayLineColor() {
        return this.subwayLineColor;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Subway)) {
            return false;
        }
        Subway subway = (Subway)o;
        if (this.subwayId != subway.subwayId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.district, subway.district)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, subway.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subwayLine, subway.subwayLine)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationName, subway.stationName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, subway.displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.subwayLineColor, subway.subwayLineColor);
    }

    @Override
    public int hashCode() {
        // Folds the six non-null fields with the usual multiplier 31. Only the colour needs a null
        // check, and a null colour adds 0.
        int result = ((((((this.subwayId * 0x1F + this.district.hashCode()) * 0x1F + this.city.hashCode()) * 0x1F + this.subwayLine.hashCode()) * 0x1F + this.stationName.hashCode()) * 0x1F + this.displayName.hashCode()) * 0x1F);
        String color = this.subwayLineColor;
        return result + (color == null ? 0 : color.hashCode());
    }

    @Override
    public String toString() {
        return "Subway(id=" + this.subwayId + ", district=" + this.district + ", city=" + this.city + ", subwayLine=" + this.subwayLine + ", stationName=" + this.stationName + ", name=" + this.displayName + ", subwayLineColor=" + this.subwayLineColor + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.subwayId);
        out.writeString(this.district);
        out.writeString(this.city);
        out.writeString(this.subwayLine);
        out.writeString(this.stationName);
        out.writeString(this.displayName);
        out.writeString(this.subwayLineColor);
    }

    public static final class SubwayCreator implements Creator<Subway> {
        @Override
        public final Subway createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back in the order written. The first five strings must come back non-null, or
            // the constructor's null checks throw.
            return new Subway(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Subway[] newArray(int size) {
            return new Subway[size];
        }
    }

}
