/*
 * Holds one scheduled procedure task and turns it into an Android Parcel and back. Its layout
 * matches the exercise task, with the nested procedure in the same place. writeToParcel and the
 * Parcel constructor must keep the same order, including the flag-prefixed durations list. CREATOR
 * gives the framework access to the constructor.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import android.os.Parcel
import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponse

data class ProcedureTask(
    val id: Int,
    val userCourse: Int,
    val procedure: ProcedureTypeResponse,
    val scheduledAt: String,
    val doneAt: String?,
    val durations: List<Int>?,
    val type: String?,
    val readOnly: Boolean
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A null scheduledAt in the parcel
     * makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        ProcedureTypeResponse.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        parcel.let {
            // A leading flag tells whether the list is present
            if (it.readInt() == 0) null
            else {
                // For example, flag 1, size 3, then 10, 20 and 30 gives [10, 20, 30]. Size 0 gives
                // an empty list, not null.
                val size = it.readInt()
                val list = mutableListOf<Int>()
                repeat(size) { _ ->
                    list.add(parcel.readInt())
                }

                list
            }
        },
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(userCourse)
        procedure.writeToParcel(out, flags)
        out.writeString(scheduledAt)
        out.writeString(doneAt)
        out.let {
            // A 0 flag stands for null. Otherwise the flag 1 is followed by the size and then the
            // values, so null and empty stay different.
            if (durations == null) it.writeInt(0)
            else {
                it.writeInt(1)
                it.writeInt(durations.size)
                durations.forEach { value -> it.writeInt(value) }
            }
        }
        out.writeString(type)
        // The constructor reads any nonzero value as true.
        out.writeInt(if (readOnly) 1 else 0)
    }

    companion object {
        /**
         * Android reads this static CREATOR field by name when it rebuilds a ProcedureTask from a
         * parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcedureTask> {
            override fun createFromParcel(parcel: Parcel): ProcedureTask {
                return ProcedureTask(parcel)
            }

            override fun newArray(size: Int): Array<ProcedureTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
