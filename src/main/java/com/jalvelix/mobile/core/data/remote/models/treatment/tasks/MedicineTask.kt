/*
 * Holds one scheduled medicine task and turns it into an Android Parcel and back. writeToParcel
 * and the Parcel constructor must keep the same field order, with the nested medicine right after
 * userCourse. CREATOR gives the framework access to the constructor.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import android.os.Parcel
import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse

data class MedicineTask(
    val id: Int,
    val userCourse: Int,
    val medicine: MedicineTypeResponse,
    val scheduledAt: String,
    val doneAt: String?,
    val tableCount: String,
    val type: String?,
    val readOnly: Boolean
) : Parcelable {

    /**
     * scheduledAt and tableCount are non-nullable, so reading a null string for either one makes
     * the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        MedicineTypeResponse.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(userCourse)
        medicine.writeToParcel(out, flags)
        out.writeString(scheduledAt)
        out.writeString(doneAt)
        // tableCount sits between doneAt and type, matching the order the constructor reads.
        out.writeString(tableCount)
        out.writeString(type)
        // Stored as 1 or 0, and read back as true for any nonzero value.
        out.writeInt(if (readOnly) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MedicineTask> {
            override fun createFromParcel(parcel: Parcel): MedicineTask {
                return MedicineTask(parcel)
            }

            override fun newArray(size: Int): Array<MedicineTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
