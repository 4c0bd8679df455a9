/*
 * Carries the ids needed to create a consultation: an optional staff id and required consultant
 * and patient ids, keyed for Gson and parcelable between Android components. The writer and the
 * Creator share one field order: a presence flag with the optional staff id, then consultant, then
 * patient.
 */
package com.jalvelix.mobile.core.data.remote.models.consultants

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConsultationRequest(
    @SerializedName("staff")
    val staff: Int?,
    @SerializedName("consultant")
    val consultant: Int,
    @SerializedName("patient")
    val patient: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable staff id: a presence flag, then the value
        if (staff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(staff)
        }
        parcel.writeInt(consultant)
        parcel.writeInt(patient)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsultationRequest> {
        override fun createFromParcel(parcel: Parcel): ConsultationRequest {
            // A flag of 0 gives staff null and no extra read. For example, the ints 1, 7, 3, 9
            // give staff 7, consultant 3, patient 9, while 0, 3, 9 give staff null, consultant 3,
            // patient 9.
            return ConsultationRequest(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ConsultationRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultationRequest> = Creator()
    }
}
