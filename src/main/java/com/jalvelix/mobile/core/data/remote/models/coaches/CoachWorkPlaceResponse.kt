/*
 * Holds one coach workplace from JSON, turns it into a WorkPlace using the fitness centre's name
 * and image and the parsed coordinates, and parcels itself by hand. The creator reads every field,
 * including the nested address, working times and fitness centre, in exactly the order
 * writeToParcel writes them, so any change to one side must be mirrored on the other.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.clinics.WorkingTimeResponse
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse

import com.google.gson.annotations.SerializedName

data class CoachWorkPlaceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: AddressResponse,
    @SerializedName("post") val post: String,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("coach_id") val coachId: Int,
    @SerializedName("coach_work_time_place") val coachWorkTimePlace: List<WorkingTimeResponse>?,
    @SerializedName("fitness_centre") val fitnessCentre: PlaceResponse?,
) : Parcelable {

    /**
     * The result leaves out name, address and post. With no fitness centre, the name and image are
     * empty strings, and a coordinate such as "abc" becomes null instead of throwing.
     */
    fun toWorkPlaces(): WorkPlace {
        return WorkPlace(
            id,
            fitnessCentre?.name ?: "",
            latitude?.toDoubleOrNull(),
            longitude?.toDoubleOrNull(),
            fitnessCentre?.image ?: "",
            coachId,
            coachWorkTimePlace?.map { it.toWorkingTime() } ?: listOf(),
            fitnessCentre?.toBrimeMex()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The address is written inline with no presence flag, so it must be non-null, and it is
        // read back through AddressResponse.CREATOR at the same position.
        address.writeToParcel(parcel, flags)
        parcel.writeString(post)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeInt(coachId)
        // The list is written as a flag, then its size, then each element, so null writes just 0
        // while an empty list writes 1 then 0, and the two stay distinct.
        if (coachWorkTimePlace == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coachWorkTimePlace.size)
            coachWorkTimePlace.forEach { it.writeToParcel(parcel, flags) }
        }
       if (fitnessCentre == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fitnessCentre.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoachWorkPlaceResponse> {
        override fun createFromParcel(parcel: Parcel): CoachWorkPlaceResponse {
            return CoachWorkPlaceResponse(
                parcel.readInt(),
                parcel.readString()!!,
                AddressResponse.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { parcelableCreator<WorkingTimeResponse>().createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PlaceResponse.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CoachWorkPlaceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
