/*
 * Holds one publication record and packs it into a Parcel field by field. createFromParcel reads
 * values back in exactly the order writeToParcel wrote them, so adding or reordering a field means
 * changing both sides together.
 */
package com.jalvelix.mobile.core.data.remote.models.doctor_detail_info

import android.os.Parcel
import android.os.Parcelable

data class ScientificActivity(
    val id: Int,
    val user: Int?,
    val datePublication: String,
    val placePublication: String,
    val topicPublication: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            // A 1 or 0 marker comes before the optional user id, so the reader knows whether a
            // second int follows. For user = 7 the parcel holds 1 then 7; for null it holds only
            // 0.
            writeInt(if (user != null ) 1 else 0)
            user?.let { writeInt(it) }
            writeString(datePublication)
            writeString(placePublication)
            writeString(topicPublication)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScientificActivity> {
        override fun createFromParcel(parcel: Parcel):ScientificActivity {
            return with(parcel) {
                ScientificActivity(
                    id = readInt(),
                    user = if (readInt() == 0 ) null else readInt(),
                    datePublication = readString()!!,
                    placePublication = readString()!!,
                    topicPublication = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<ScientificActivity?> {
            return arrayOfNulls(size)
        }

    }
}
