/*
 * Holds one reward entry and flattens it into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle id, description and year in that same order, or the values
 * come back in the wrong fields.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class Reward(
    val id: Int,
    val description: String?,
    val year: String?,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(description)
            writeString(year)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings need no presence flag, because writeString and readString carry null
     * through unchanged.
     */
    companion object CREATOR : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward {
            return with(parcel) {
                Reward(
                    id = readInt(),
                    description = readString(),
                    year = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }

    }
}
