/*
 * Holds one education entry tied to a doctor by doctorId and passes it through an Android Parcel,
 * keeping yearOfEnd optional.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class Education(
    val id: Int,
    val university: String,
    val faculty: String,
    val specialty: String,
    val yearOfEnd: Int?,
    val doctorId: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(university)
        parcel.writeString(faculty)
        parcel.writeString(specialty)
        // Presence flag (0 = null, 1 = value follows)
        if (yearOfEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(yearOfEnd)
        }
        parcel.writeInt(doctorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Education> {
        override fun createFromParcel(parcel: Parcel): Education {
            // Reads follow the write order: id, then three required strings asserted with !!, then
            // the yearOfEnd flag and optional value, then doctorId. For yearOfEnd = 2015 the
            // parcel carries 1 then 2015, and for null just 0.
            return Education(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Education?> = arrayOfNulls(size)
    }
}
