package com.jalvelix.mobile.core.data.remote.models.consultants

import android.os.Parcel
import android.os.Parcelable

import n6.c_2

/**
 * Parcel layout is positional: writeToParcel and Creator must list the fields in the same order,
 * so adding or moving a property means editing both.
 */
data class ConsultantResponse(
    @c_2("id")
    val id: Int,
    @c_2("email")
    val email: String,
    @c_2("phone")
    val phone: Int,
    @c_2("first_name")
    val firstName: String?,
    @c_2("middle_name")
    val middleName: String?,
    @c_2("last_name")
    val lastName: String?,
    @c_2("date_birth")
    val birthDate: String?,
    @c_2("avatar")
    val avatar: String?,
    @c_2("address")
    val address: String?,
    @c_2("phone_verified")
    val phoneVerified: Boolean?,
    @c_2("email_verified")
    val emailVerified: Boolean?,
    @c_2("sharing_url")
    val sharingUrl: String?,
    @c_2("role")
    val role: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(email)
        parcel.writeInt(phone)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(birthDate)
        parcel.writeString(avatar)
        parcel.writeString(address)
        // Nullable booleans: a presence flag, then the value
        if (phoneVerified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (phoneVerified) 1 else 0)
        }
        if (emailVerified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailVerified) 1 else 0)
        }
        parcel.writeString(sharingUrl)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsultantResponse> {
        override fun createFromParcel(parcel: Parcel): ConsultantResponse {
            // Reads in the order written. A presence int of 0 yields null and consumes no value
            // int; otherwise the next int gives the boolean, so false is stored as 1, 0 and null
            // as 0.
            return ConsultantResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConsultantResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultantResponse> = Creator()
    }
}
