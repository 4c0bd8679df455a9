/*
 * Carries one internship entry decoded by Gson, with snake_case JSON keys mapped to nameCompany,
 * date_start and date_end, and makes it Parcelable.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DoctorIntership(
    val id: Int,
    val user: Int,
    @SerializedName("name_company")
    val nameCompany: String,
    @SerializedName("date_start")
    val date_start: String,
    @SerializedName("date_end")
    val date_end: String
) : Parcelable {
    /**
     * Writes id, user, nameCompany, date_start and date_end in that order, and createFromParcel
     * reads them back position by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user)
        parcel.writeString(nameCompany)
        parcel.writeString(date_start)
        parcel.writeString(date_end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorIntership> {
        override fun createFromParcel(parcel: Parcel): DoctorIntership {
            // The three strings are asserted non-null with !!, so a parcel holding a null string
            // here throws NullPointerException instead of building the object.
            return DoctorIntership(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DoctorIntership?> {
            return arrayOfNulls(size)
        }
    }
}
