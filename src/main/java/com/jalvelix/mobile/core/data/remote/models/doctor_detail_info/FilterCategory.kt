/*
 * Wraps an id and name pair as a Parcelable so it can be written to and rebuilt from an Android
 * Parcel, in the order id then name.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class FilterCategory(
    val id: Int,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterCategory> {
        override fun createFromParcel(parcel: Parcel): FilterCategory {
            // name is asserted with !!, so a null string read back throws NullPointerException.
            return FilterCategory(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FilterCategory?> = arrayOfNulls(size)
    }
}
