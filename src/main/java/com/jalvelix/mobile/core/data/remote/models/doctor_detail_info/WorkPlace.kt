/*
 * Describes a work place with optional coordinates, schedule and place, and round-trips it through
 * a Parcel. writeToParcel writes fields in declaration order and puts a 0 or 1 flag before each
 * nullable one; createFromParcel reads the same sequence back. Nested WorkingTime and BrimeMex
 * values are written by their own writeToParcel and rebuilt through their CREATOR objects, so
 * their layouts become part of this one.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable
import app.clinic.BrimeMex
import app.clinic.WorkingTime

data class WorkPlace(
    val id: Int,
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
    val avatar: String,
    val staffId: Int,
    val workTime: List<WorkingTime>?,
    val place: BrimeMex?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            // Each double gets an explicit presence flag because writeDouble takes only a non-null
            // value.
            if (latitude == null) writeInt(0) else {
                writeInt(1)
                writeDouble(latitude)
            }
            if (longitude == null) writeInt(0) else {
                writeInt(1)
                writeDouble(longitude)
            }
            writeString(avatar)
            writeInt(staffId)
            if (workTime == null) writeInt(0) else {
                writeInt(1)
                // The list is stored as its count followed by each element in turn. For three
                // entries the parcel holds 1, then 3, then three WorkingTime records.
                writeInt(workTime.size)
                workTime.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (place == null) writeInt(0) else {
                writeInt(1)
                // This is written with BrimeMex's own writeToParcel and read with
                // BrimeMex.CREATOR, so those two layouts must agree.
                place.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkPlace> {
        override fun createFromParcel(parcel: Parcel): WorkPlace {
            return with(parcel) {
                WorkPlace(
                    id = readInt(),
                    name = readString()!!,
                    latitude = if (readInt() != 0) readDouble() else null,
                    longitude = if (readInt() != 0) readDouble() else null,
                    avatar = readString()!!,
                    staffId = readInt(),
                    workTime = if (readInt() == 0) null else {
                        // This count decides how many WorkingTime records are read. If it did not
                        // match what was written, every later read would shift, including the
                        // place flag.
                        val size = readInt()
                        val mList = mutableListOf<WorkingTime>()
                        for (i in 0 until size) {
                            mList.add(WorkingTime.CREATOR.createFromParcel(parcel))
                        }
                        mList
                    },
                    place = if (readInt() != 0) BrimeMex.CREATOR.createFromParcel(parcel) else null
                )
            }
        }

        override fun newArray(size: Int): Array<WorkPlace?> {
            return arrayOfNulls(size)
        }

    }
}
