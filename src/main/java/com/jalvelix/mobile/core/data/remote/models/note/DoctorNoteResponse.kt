/*
 * Gson response for one note, made Parcelable so it can be passed between Android components. iso
 * and humanizeScheduledTime build a start time from date plus timeFrom. writeToParcel and
 * createFromParcel share one positional layout, including the nested User and place objects, so
 * both must change together.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import android.os.Parcel
import android.os.Parcelable
import app.util2.CalendarUtils
import utils.parseDateTime
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse
import com.google.gson.annotations.SerializedName

data class DoctorNoteResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("patient") val patient: User,
    @SerializedName("doctor") val doctor: User,
    @SerializedName("date") val date: String,
    @SerializedName("place") val place: DoctorWorkPlaceResponse,
    @SerializedName("time_from") val timeFrom: String,
    @SerializedName("time_to") val timeTo: String,
    @SerializedName("type") val type: String,
    @SerializedName("accepted_by_doctor") val acceptedByDoctor: Boolean?,
    @SerializedName("accepted_by_doctor_at") val acceptedByDoctorAt: String?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("add_in_history") val addInHistory: Boolean
) : Parcelable {
    /**
     * Returns null only while acceptedByDoctor is null; an accepted note and a declined note both
     * return iso().
     */
    fun appointmentTime(): String? {
        if (acceptedByDoctor == null) return null
        return this.iso()
    }

    fun iso(): String {
        // Joins date and timeFrom with a literal T; timeTo is ignored, so the value marks only the
        // start.
        return "${date}T${timeFrom}"
    }

    fun humanizeScheduledTime(): String {
        return CalendarUtils.formatDateTime("${date}T${timeFrom}".parseDateTime(), false)
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added here needs a matching read at the same position in createFromParcel, or
     * every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        patient.writeToParcel(parcel, flags)
        doctor.writeToParcel(parcel, flags)
        parcel.writeString(date)
        place.writeToParcel(parcel, flags)
        parcel.writeString(timeFrom)
        parcel.writeString(timeTo)
        parcel.writeString(type)
        // Nullable flag: presence marker first, then the value itself
        if (acceptedByDoctor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For false this writes 1 then 0; when read back, the leading 1 means present and the
            // 0 gives false.
            parcel.writeInt(if (acceptedByDoctor) 1 else 0)
        }
        parcel.writeString(acceptedByDoctorAt)
        parcel.writeString(comment)
        parcel.writeInt(if (addInHistory) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DoctorNoteResponse> {
        override fun createFromParcel(parcel: Parcel) = DoctorNoteResponse(
            id = parcel.readInt(),
            patient = User.CREATOR.createFromParcel(parcel),
            doctor = User.CREATOR.createFromParcel(parcel),
            date = parcel.readString()!!,
            place = DoctorWorkPlaceResponse.CREATOR.createFromParcel(parcel),
            timeFrom = parcel.readString()!!,
            timeTo = parcel.readString()!!,
            type = parcel.readString()!!,
            acceptedByDoctor = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            acceptedByDoctorAt = parcel.readString(),
            comment = parcel.readString(),
            addInHistory = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<out DoctorNoteResponse?> = arrayOfNulls(size)
    }
}
