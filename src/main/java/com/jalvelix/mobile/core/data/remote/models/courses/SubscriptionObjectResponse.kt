package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcel
import android.os.Parcelable
import n6.c_2

data class SubscriptionObjectResponse(
    @field:c_2("id")
    val id: Int,

    @field:c_2("name")
    val name: String,

    @field:c_2("short_description")
    val shortDescription: String,

    @field:c_2("description")
    val description: String,

    @field:c_2("duration")
    val duration: String,

    @field:c_2("cost")
    val cost: Int,

    @field:c_2("per_month")
    val perMonth: Boolean,

    @field:c_2("image")
    val image: String?,

    @field:c_2("google_product_id")
    val googleProductId: String,

    @field:c_2("google_package_name")
    val googlePackageName: String
) : Parcelable {

    /**
     * Field order must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
            writeString(shortDescription)
            writeString(description)
            writeString(duration)
            writeInt(cost)
            // The Boolean is written as 1 or 0; the reader treats any non-zero value as true.
            writeInt(if (perMonth) 1 else 0)
            // image is the only nullable field and is read back with plain readString.
            writeString(image)
            writeString(googleProductId)
            writeString(googlePackageName)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubscriptionObjectResponse> {
        /**
         * Every string except image uses !!, so a null written for any of them makes unparcelling
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): SubscriptionObjectResponse =
            SubscriptionObjectResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<SubscriptionObjectResponse?> {
            return arrayOfNulls(size)
        }
    }
}
