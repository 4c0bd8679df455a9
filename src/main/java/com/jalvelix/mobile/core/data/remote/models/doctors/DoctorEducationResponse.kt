/*
 * Holds an education entry parsed by Gson from the server. It can also be passed through an
 * Android Parcel, and toEducation copies every field into the Education model. writeToParcel and
 * createFromParcel must use the same field order: id, three strings, a presence flag with an
 * optional year, then doctorId.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education

data class DoctorEducationResponse(

    @SerializedName("id")
    val id: Int,
    @SerializedName("university")
    val university: String,
    @SerializedName("faculty")
    val faculty: String,
    @SerializedName("specialty")
    val specialty: String,
    @SerializedName("year_of_end")
    val yearOfEnd: Int?,
    @SerializedName("doctor_id")
    val doctorId: Int

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(university)
        parcel.writeString(faculty)
        parcel.writeString(specialty)
        // A 0/1 flag comes before the year so that null can be told apart from any real year; for
        // example, null writes only 0, while 2010 writes 1 and then 2010.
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

    companion object CREATOR : Parcelable.Creator<DoctorEducationResponse> {
        override fun createFromParcel(parcel: Parcel): DoctorEducationResponse {
            // Kotlin evaluates these arguments left to right, so each read takes the next value in
            // the order writeToParcel wrote it, and the !! holds because those strings were
            // written from non-null fields.
            return DoctorEducationResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DoctorEducationResponse?> {
            return arrayOfNulls(size)
        }
    }

    fun toEducation(): Education{
        return Education(
            id = id,
            university = university,
            faculty = faculty,
            specialty = specialty,
            yearOfEnd = yearOfEnd,
            doctorId = doctorId
        )
    }

}
