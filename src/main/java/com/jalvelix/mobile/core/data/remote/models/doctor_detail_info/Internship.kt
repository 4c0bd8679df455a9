/*
 * Wraps an internship as an id and free-text description, serialized to a Parcel as an int then a
 * string and rebuilt in the same order.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class Internship(
    val id: Int,
    val description: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Internship> {
        override fun createFromParcel(parcel: Parcel): Internship {
            // A null description in the parcel fails the !! assertion with NullPointerException.
            return Internship(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Internship?> = arrayOfNulls(size)
    }
}
