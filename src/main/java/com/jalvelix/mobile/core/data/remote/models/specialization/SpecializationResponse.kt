/*
 * Maps a specialization record from JSON by its serialized keys, copies it through a Parcel field
 * by field, and converts it to the Specialization type, where missing text becomes empty strings.
 */
package com.jalvelix.mobile.core.data.remote.models.specialization

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import specialization.Specialization

data class SpecializationResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val image: String?
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(image)
    }
    
    companion object CREATOR : Parcelable.Creator<SpecializationResponse> {
        override fun createFromParcel(parcel: Parcel): SpecializationResponse {
            // Reads follow the write order id, title, name, image; changing the order on one side
            // alone shifts every later field.
            return SpecializationResponse(
                id = parcel.readInt(),
                title = parcel.readString(),
                name = parcel.readString(),
                image = parcel.readString()
            )
        }
        
        override fun newArray(size: Int): Array<SpecializationResponse?> {
            return arrayOfNulls(size)
        }
    }
    
    // Convierte a Specialization; usa name si no hay title
    fun toSpecialization(): Specialization {
        // For example, a null title with name "Cardio" gives "Cardio", both null give "", and a
        // null image also becomes "".
        return Specialization(
            id,
            title ?: name ?: "",
            image ?: ""
        )
    }
}
