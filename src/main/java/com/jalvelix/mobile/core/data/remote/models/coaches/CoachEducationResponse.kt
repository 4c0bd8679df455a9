/*
 * Carries one education record of a coach, filled from JSON by Gson through the serialized names,
 * and copies it into a Parcel and back by hand. The creator must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoachEducationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("university") val university: String,
    @SerializedName("faculty") val faculty: String,
    @SerializedName("specialty") val specialty: String,
    @SerializedName("year_of_end") val yearOfEnd: Int?,
    @SerializedName("coach_id") val coachId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(university)
        parcel.writeString(faculty)
        parcel.writeString(specialty)
        // The nullable year is sent as a presence flag, 0 for null or 1 followed by the value, so
        // a real year of 0 still reads back as 0.
        if (yearOfEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(yearOfEnd)
        }
        parcel.writeInt(coachId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoachEducationResponse> {
        override fun createFromParcel(parcel: Parcel): CoachEducationResponse {
            return CoachEducationResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CoachEducationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
