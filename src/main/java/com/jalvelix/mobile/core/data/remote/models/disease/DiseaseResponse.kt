/*
 * Holds one disease record that Gson fills from JSON keys such as image_active, with every field
 * nullable, and makes it Parcelable so it can be written to and rebuilt from an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same sequence (id, name,
 * description, image, imageActive, position), since changing one side alone shifts every later
 * read.
 */
package com.jalvelix.mobile.core.data.remote.models.disease

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiseaseResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_active")
    val imageActive: String?,
    @SerializedName("position")
    val position: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag (0 = null, 1 = value follows)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(imageActive)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiseaseResponse> {
        override fun createFromParcel(parcel: Parcel): DiseaseResponse {
            // Each nullable Int reads its flag before the value, so id = 7 takes two slots (1, 7)
            // and a null id takes only one (0).
            return DiseaseResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DiseaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
