/*
 * Holds one consultant record parsed from JSON by Gson, using the SerializedName keys, and lets it
 * travel between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must agree field for field: values go out and come back in the same order, so adding, removing
 * or reordering a field means changing both sides together. Each nullable boolean takes one or two
 * ints in the parcel, depending on whether it is present.
 */
package com.jalvelix.mobile.core.data.remote.models.consultants

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConsultantResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: Int,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("middle_name")
    val middleName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("date_birth")
    val birthDate: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone_verified")
    val phoneVerified: Boolean?,
    @SerializedName("email_verified")
    val emailVerified: Boolean?,
    @SerializedName("sharing_url")
    val sharingUrl: String?,
    @SerializedName("role")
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
            // Example: phoneVerified = false writes 1 then 0, true writes 1 then 1, and null
            // writes only 0, so the reader must skip the second int exactly when the flag is 0.
            parcel.writeInt(if (phoneVerified) 1 else 0)
        }
        if (emailVerified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailVerified) 1 else 0)
        }
        // The strings after the two booleans start at a shifted offset, so the reader has to
        // consume the flags the same way or sharingUrl and role come back misaligned.
        parcel.writeString(sharingUrl)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsultantResponse> {
        override fun createFromParcel(parcel: Parcel): ConsultantResponse {
            // Reads in the exact order writeToParcel wrote. email is forced non-null with !!, so a
            // parcel whose email slot holds null throws here. takeIf followed by let reads the
            // value int only when the presence flag is non-zero, mirroring the writer.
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
