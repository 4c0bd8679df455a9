/*
 * Holds a work-experience entry and writes it to a Parcel as id, then an optional user id, then
 * description. createFromParcel must read the values in that same order.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class WorkExperience(
    val id: Int,
    val user: Int?,
    val description: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(if(user != null) 1 else 0)
            user?.let { writeInt(it) }
            writeString(description)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkExperience> {
        override fun createFromParcel(parcel: Parcel): WorkExperience {
            return with(parcel) {
                WorkExperience(
                    id = readInt(),
                    user = if(readInt() ==0) null else readInt(),
                    description = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<WorkExperience?> {
            return arrayOfNulls(size)
        }

    }
}
