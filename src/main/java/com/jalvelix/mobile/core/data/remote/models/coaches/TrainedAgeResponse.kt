/*
 * Holds an id and optional name for a trained-age option, maps it to a FilterCategory, and parcels
 * both fields in the order the creator reads them.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import android.os.Parcel
import android.os.Parcelable

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory

import com.google.gson.annotations.SerializedName

data class TrainedAgeResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
) : Parcelable {

    fun toFilterCategory(): FilterCategory {
        // A null name becomes an empty string, so the category label is never null.
        return FilterCategory(id, name.orEmpty())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null and readString returns it, so the name needs no presence flag.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainedAgeResponse> {
        override fun createFromParcel(parcel: Parcel): TrainedAgeResponse {
            return TrainedAgeResponse(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrainedAgeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
