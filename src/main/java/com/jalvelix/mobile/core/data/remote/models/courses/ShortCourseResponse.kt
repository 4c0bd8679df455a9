/*
 * Carries a course summary parsed by Gson and flattens it into a Parcel so it can pass between
 * Android components. Each nullable Int is written as a presence flag followed by its value.
 * Nullable strings go straight through writeString, which accepts null. createFromParcel reads the
 * fields in exactly the write order, so a field that is added, removed or moved must be changed in
 * both methods.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShortCourseResponse(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("author")
    val author: Int?,

    @field:SerializedName("author_name")
    val authorName: String?,

    @field:SerializedName("subscription")
    val subscription: Int?,

    @field:SerializedName("short_description")
    val shortDescription: String?,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("disease_type")
    val diseaseType: Int?,

    @field:SerializedName("days_duration")
    val daysDuration: Int,

    @field:SerializedName("intensity")
    val intensity: String,

    @field:SerializedName("level")
    val level: String,

    @field:SerializedName("image")
    val image: String?,

    @field:SerializedName("sharing_url")
    val sharingUrl: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
            // Flag 0 means null, and no value follows it. Flag 1 is followed by the value. For
            // example, author 42 writes 1 then 42, while a null author writes only 0. The reader's
            // `if (readInt() == 0) null else readInt()` reverses this.
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(author)
            }
            writeString(authorName)
            if (subscription == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(subscription)
            }
            writeString(shortDescription)
            writeString(description)
            if (diseaseType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(diseaseType)
            }
            // daysDuration cannot be null, so it is written without a flag. The reader must
            // likewise read it as a plain int.
            writeInt(daysDuration)
            writeString(intensity)
            writeString(level)
            writeString(image)
            writeString(sharingUrl)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShortCourseResponse> {
        /**
         * name, intensity and level are unwrapped with !!. A parcel that holds null in any of
         * those positions throws NullPointerException here instead of producing an object.
         */
        override fun createFromParcel(parcel: Parcel): ShortCourseResponse =
            ShortCourseResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ShortCourseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
