package com.jalvelix.mobile.core.data.remote.models.doctors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse

/**
 * A doctor's work place as `doctors_work_places/` returns it: the request's three fields plus
 * its id, the doctor's id and the clinic it names.
 */
data class DoctorWorkPlaceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("doctor") val doctorId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("post") val post: String?,
    @SerializedName("place") val place: PlaceResponse
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DoctorWorkPlaceResponse> {
        /** Reads the fields in the order writeToParcel writes them. */
        override fun createFromParcel(parcel: Parcel) = DoctorWorkPlaceResponse(
            id = parcel.readInt(),
            doctorId = parcel.readInt(),
            name = parcel.readString(),
            address = parcel.readString(),
            post = parcel.readString(),
            place = PlaceResponse.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<DoctorWorkPlaceResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(doctorId)
        out.writeString(name)
        out.writeString(address)
        out.writeString(post)
        place.writeToParcel(out, flags)
    }

    override fun describeContents() = 0
}
