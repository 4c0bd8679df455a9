/*
 * Moves a medicine type between Android parcels. writeToParcel writes the id, then the name, short
 * description, package and image, and CREATOR.createFromParcel reads them back in that same order,
 * so the two must change together. A null name read back becomes an empty string, which keeps name
 * non-null on the Kotlin side.
 */
package com.jalvelix.mobile.core.data.remote.models.medicine

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One medicine type from `medicines/`. The short description, package and image may be null.
 */
data class MedicineTypeResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("short_description") val shortDescription: String?,
    @SerializedName("medicine_package") val medicinePackage: String?,
    @SerializedName("image") val image: String?
) : Parcelable {

    /**
     * Named CREATOR, so the outer class gets the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<MedicineTypeResponse> {
        /** Reads the fields in the order writeToParcel writes them. */
        override fun createFromParcel(parcel: Parcel) = MedicineTypeResponse(
            id = parcel.readInt(),
            name = parcel.readString() ?: "",
            shortDescription = parcel.readString(),
            medicinePackage = parcel.readString(),
            image = parcel.readString()
        )

        override fun newArray(size: Int): Array<MedicineTypeResponse?> = arrayOfNulls(size)
    }

    /**
     * writeString accepts null, and readString gives it back as null, so the nullable fields
     * survive the trip unchanged.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(shortDescription)
        out.writeString(medicinePackage)
        out.writeString(image)
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents() = 0
}
