/*
 * Describes a subscription offer parsed by Gson, including store product and package identifiers,
 * and parcels it for Android. writeToParcel writes the fields in declaration order.
 * createFromParcel reads them back in that same order, so the two lists have to stay aligned.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubscriptionObjectResponse(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("short_description")
    val shortDescription: String,

    @field:SerializedName("description")
    val description: String,

    @field:SerializedName("duration")
    val duration: String,

    @field:SerializedName("cost")
    val cost: Int,

    @field:SerializedName("per_month")
    val perMonth: Boolean,

    @field:SerializedName("image")
    val image: String?,

    @field:SerializedName("google_product_id")
    val googleProductId: String,

    @field:SerializedName("google_package_name")
    val googlePackageName: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
            writeString(shortDescription)
            writeString(description)
            writeString(duration)
            writeInt(cost)
            // The Boolean is stored as an int: 1 for true, 0 for false. The reader treats any
            // non-zero value as true.
            writeInt(if (perMonth) 1 else 0)
            // image is the only nullable field here. writeString stores its null directly, with no
            // separate flag.
            writeString(image)
            writeString(googleProductId)
            writeString(googlePackageName)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR. Naming the
     * companion object CREATOR gives the class that field.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionObjectResponse> {
        /**
         * Every string except image is unwrapped with !!. A null read at any of those positions
         * throws NullPointerException.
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
