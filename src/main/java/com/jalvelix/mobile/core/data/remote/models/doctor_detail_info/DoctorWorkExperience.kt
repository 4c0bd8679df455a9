/*
 * Carries one work-experience entry decoded by Gson and passes it through an Android Parcel.
 * nameCompany and position may be null, while both dates are required.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DoctorWorkExperience(
    val id: Int,
    val user: Int,
    @SerializedName("name_company")
    val nameCompany: String?,
    @SerializedName("date_start")
    val dateStart: String,
    @SerializedName("date_end")
    val dateEnd: String,
    val position: String?
) : Parcelable {
    /**
     * The field sequence id, user, nameCompany, dateStart, dateEnd, position must match the reads
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user)
        parcel.writeString(nameCompany)
        parcel.writeString(dateStart)
        parcel.writeString(dateEnd)
        parcel.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorWorkExperience> {
        override fun createFromParcel(parcel: Parcel): DoctorWorkExperience {
            // Only the two date strings get !!, so a null nameCompany or position round-trips as
            // null, while a null date throws NullPointerException on read.
            return DoctorWorkExperience(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DoctorWorkExperience?> {
            return arrayOfNulls(size)
        }
    }
}
