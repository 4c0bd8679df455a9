/*
 * Holds a course offer entry that Gson decodes, and lets Android components pass it around as a
 * Parcelable. writeToParcel writes the fields in declaration order, and Creator.createFromParcel
 * reads them back in that same order, so the two must always change together. The companion's
 * CREATOR is the static field the framework looks up to rebuild instances.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourseResponseV2(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("course")
    val course: ShortCourseResponse?,
    @SerializedName("subscription")
    val subscription: Int?,
    @SerializedName("cost")
    val cost: Int?,
    @SerializedName("per_month")
    val perMonth: Boolean?,
    @SerializedName("sharing_url")
    val sharingUrl: String?
) : Parcelable {

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        if (course == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            course.writeToParcel(parcel, flags)
        }

        if (subscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subscription)
        }

        if (cost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cost)
        }

        // The Boolean is stored as an int after its presence flag: true becomes 1 and false
        // becomes 0.
        if (perMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (perMonth) 1 else 0)
        }
        // This value has no presence flag because writeString records null itself and readString
        // returns it.
        parcel.writeString(sharingUrl)
    }

    class Creator : Parcelable.Creator<CourseResponseV2> {
        override fun createFromParcel(parcel: Parcel): CourseResponseV2 {
            // Arguments are evaluated left to right, so each flag is read before its value,
            // matching writeToParcel. For example, the ints 1 and 7 give an id of 7, while a
            // single 0 gives null and reads nothing more for id.
            return CourseResponseV2(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ShortCourseResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CourseResponseV2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the plain static field that Parcelable unmarshalling
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CourseResponseV2> = Creator()
    }
}
