/*
 * Represents a consultation returned by the server, embedding full User objects for staff,
 * consultant and patient plus an optional creation timestamp string. Parcelling nests each User
 * inline: writeToParcel calls User.writeToParcel directly, and the Creator reads each one back
 * with User.CREATOR, in the order id, staff, consultant, patient, created.
 */
package com.jalvelix.mobile.core.data.remote.models.consultants

import android.os.Parcel
import android.os.Parcelable

import com.jalvelix.mobile.core.data.remote.models.auth.login.User

import com.google.gson.annotations.SerializedName

data class ConsultationResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("staff")
    val staff: User,
    @SerializedName("consultant")
    val consultant: User,
    @SerializedName("patient")
    val patient: User,
    @SerializedName("created_at")
    val created: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Users go in without a type marker or null flag, so all three must be non-null, as their
        // types require. The reader must consume them in this same order, since the User format
        // decides where each one ends.
        staff.writeToParcel(parcel, flags)
        consultant.writeToParcel(parcel, flags)
        patient.writeToParcel(parcel, flags)
        parcel.writeString(created)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsultationResponse> {
        override fun createFromParcel(parcel: Parcel): ConsultationResponse {
            return ConsultationResponse(
                parcel.readInt(),
                User.CREATOR.createFromParcel(parcel),
                User.CREATOR.createFromParcel(parcel),
                User.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConsultationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultationResponse> = Creator()
    }
}
