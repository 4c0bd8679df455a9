/*
 * Carries one review's fields and lets Android pass it between components as a Parcelable:
 * writeToParcel writes the eight fields in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.jalvelix.mobile.core.data.remote.models.review

import android.os.Parcel
import android.os.Parcelable

data class Review(
    val id: Int,
    val name: String,
    val date: String,
    val rating: Float,
    val image: String?,
    val comment: String?,
    val userId: Int,
    val audioFile: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(date)
        out.writeFloat(rating)
        out.writeString(image)
        out.writeString(comment)
        out.writeInt(userId)
        out.writeString(audioFile)
    }

    companion object CREATOR : Parcelable.Creator<Review> {
        /**
         * Reads must follow writeToParcel's order exactly, and name and date are asserted
         * non-null, so a parcel with null in either slot throws here.
         */
        override fun createFromParcel(p: Parcel) = Review(
            p.readInt(),
            p.readString()!!,
            p.readString()!!,
            p.readFloat(),
            p.readString(),
            p.readString(),
            p.readInt(),
            p.readString()
        )

        override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
    }
}
