/*
 * Push message payload that flattens itself into an Android Parcel and is rebuilt from one.
 * writeToParcel and createFromParcel must list the same eight fields in the same order and with
 * the same types, because a Parcel stores no field names and a mismatch shifts every later read.
 */
package com.jalvelix.mobile.core.data.remote.models.push

import android.os.Parcel
import android.os.Parcelable

data class PushMessageEvent(
    val event: String,
    val uuid: String,
    val conversation: String,
    val initiator: Long,
    val text: String,
    val sender: String,
    val seq: Long,
    val timestamp: Long
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(event)
        out.writeString(uuid)
        out.writeString(conversation)
        out.writeLong(initiator)
        out.writeString(text)
        out.writeString(sender)
        out.writeLong(seq)
        out.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushMessageEvent> {
        override fun createFromParcel(parcel: Parcel): PushMessageEvent {
            // Each readString is forced non-null with !!, so a null string in the Parcel throws
            // NullPointerException instead of yielding an event.
            return PushMessageEvent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PushMessageEvent?> {
            return arrayOfNulls(size)
        }
    }
}
