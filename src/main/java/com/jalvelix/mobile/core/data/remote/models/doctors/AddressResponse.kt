/*
 * Holds a Gson-parsed address, with country, region and city required and the finer parts and
 * coordinates optional. It is Parcelable so it can travel in Android Bundles and Intents.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, because a Parcel is
 * read back by position.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddressResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("country")
    val country: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("district")
    val district: String?,
    @SerializedName("subway_station")
    val subway_station: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("building")
    val building: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
): Parcelable {

    companion object CREATOR : Parcelable.Creator<AddressResponse> {
        override fun createFromParcel(parcel: Parcel): AddressResponse {
            // Reads in exactly the order writeToParcel writes. The three !! calls on country,
            // region and city throw if their slots hold null.
            return AddressResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AddressResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(country)
        out.writeString(region)
        out.writeString(city)
        // Nullable strings go straight to writeString because Parcel encodes a null string itself,
        // so no presence flag is needed here.
        out.writeString(district)
        out.writeString(subway_station)
        out.writeString(street)
        out.writeString(building)
        out.writeString(latitude)
        out.writeString(longitude)
    }

    /**
     * Zero means the flattened contents hold no special objects such as file descriptors.
     */
    override fun describeContents() = 0

}
