/*
 * Wraps one PushMessageEvent so it can travel in a Parcel, passing all writing and reading
 * straight to that event.
 */
package com.jalvelix.mobile.core.data.remote.models.push

import android.os.Parcel
import android.os.Parcelable

data class PushEvent(
    val event: PushMessageEvent
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        event.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushEvent> {
        override fun createFromParcel(parcel: Parcel): PushEvent {
            // Reads the fields in the order PushMessageEvent.writeToParcel wrote them, since the
            // wrapper writes nothing of its own.
            return PushEvent(PushMessageEvent.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PushEvent?> {
            return arrayOfNulls(size)
        }
    }
}
