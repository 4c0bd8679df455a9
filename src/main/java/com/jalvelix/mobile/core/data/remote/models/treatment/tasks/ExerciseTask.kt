/*
 * Holds one scheduled exercise task and turns it into an Android Parcel and back. writeToParcel
 * writes the fields, including the nested exercise, in a fixed order, and the Parcel constructor
 * reads them back in that same order. Any change to one side must be made to the other. CREATOR
 * gives the framework access to that constructor.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import android.os.Parcel
import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse

data class ExerciseTask(
    val id: Int,
    val userCourse: Int,
    val exercise: ExerciseTypeResponse,
    val scheduledAt: String,
    val doneAt: String?,
    val durations: List<Int>?,
    val type: String?,
    val readOnly: Boolean
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. The parcel must hold a non-null
     * scheduledAt, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        ExerciseTypeResponse.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        parcel.let {
            // A leading flag tells whether the list is present
            if (it.readInt() == 0) null
            else {
                // A size of 0 gives an empty list, which is kept apart from the null case.
                val size = it.readInt()
                val list = mutableListOf<Int>()
                // For example, flag 1, size 2, then 30 and 45 gives the list [30, 45].
                repeat(size) { _ ->
                    list.add(it.readInt())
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
        exercise.writeToParcel(out, flags)
        out.writeString(scheduledAt)
        out.writeString(doneAt)
        out.let {
            // Writes 0 for null, or 1 followed by the size and each value, so an empty list comes
            // back empty, not null.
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
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExerciseTask> {
            override fun createFromParcel(parcel: Parcel): ExerciseTask {
                return ExerciseTask(parcel)
            }

            override fun newArray(size: Int): Array<ExerciseTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
