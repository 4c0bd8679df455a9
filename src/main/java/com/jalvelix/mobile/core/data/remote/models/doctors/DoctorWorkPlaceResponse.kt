package com.jalvelix.mobile.core.data.remote.models.doctors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse

/**
 * A doctor's work place as `doctors_work_places/` returns it: the request's three fields plus
 * its id and the doctor's id.
 */
data class DoctorWorkPlaceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("doctor") val doctorId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("post") val post: String?,
    /** The clinic itself, which the doctors' list (`doctors/`) nests in each work place. */
    @SerializedName("place") val place: PlaceResponse? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DoctorWorkPlaceResponse> {
        /** Reads the fields in the order writeToParcel writes them. */
        override fun createFromParcel(parcel: Parcel) = DoctorWorkPlaceResponse(
            id = parcel.readInt(),
            doctorId = parcel.readInt(),
            name = parcel.readString(),
            address = parcel.readString(),
            post = parcel.readString(),
            place = parcel.readParcelable(PlaceResponse::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<DoctorWorkPlaceResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(doctorId)
        out.writeString(name)
        out.writeString(address)
        out.writeString(post)
        out.writeParcelable(place, flags)
    }

    override fun describeContents() = 0
}
