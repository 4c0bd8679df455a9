/*
 * Immutable city record holding an id, name, region and country, made Parcelable so it can be
 * written to and rebuilt from a Parcel. Equality and the hash both cover all four fields. The
 * parcel writer and the creator use the same field order, and both must keep it.
 */
package app.cities;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class City implements Parcelable {

  private final int id;

  private final String name;

  private final String region;

  private final String country;

  public City(
      int id,
      String name,
      String region,
      String country
  ) {
    // Kotlin non-null checks: a null string throws here at construction, which also rejects a
    // parcel that yields a null string.
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(region, "region");
    Intrinsics.checkNotNullParameter(country, "country");
    this.id = id;
    this.name = name;
    this.region = region;
    this.country = country;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getRegion() {
    return region;
  }

  public String getCountry() {
    return country;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof City)) {
      return false;
    }

    City other = (City) obj;

    if (id != other.id) {
      return false;
    }

    if (!Intrinsics.areEqual(name, other.name)) {
      return false;
    }

    if (!Intrinsics.areEqual(region, other.region)) {
      return false;
    }

    if (!Intrinsics.areEqual(country, other.country)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = id;
    // A 31-based fold over the same fields that equals compares, so equal cities hash alike.
    result = 31 * result + name.hashCode();
    result = 31 * result + region.hashCode();
    result = 31 * result + country.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "City(" +
        "id=" + id +
        ", name=" + name +
        ", region=" + region +
        ", country=" + country +
        ')';
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    // The order id, name, region, country must match the reads in createFromParcel, or values
    // shift into the wrong fields.
    out.writeInt(id);
    out.writeString(name);
    out.writeString(region);
    out.writeString(country);
  }

  public static final Creator<City> CREATOR = new CityCreator();

  public static final class CityCreator implements Creator<City> {

    @Override
    public City createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Arguments evaluate left to right, so the reads happen in the order writeToParcel used.
      return new City(
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      );
    }

    @Override
    public City[] newArray(int size) {
      return new City[size];
    }
  }
}
