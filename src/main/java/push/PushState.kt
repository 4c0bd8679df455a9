package push

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.push.PushEvent
import com.jalvelix.mobile.core.push.PushType

/**
 * What a push hands to MainActivity under "push_state": the notification's title and text, the
 * target type and id, the tab to open (null keeps the role's main tab) and, for a chat push, its
 * event and sender.
 */
class PushState(
    val title: String,
    val text: String,
    val type: PushType,
    val id: String?,
    val tab: Int?,
    val pushEvent: PushEvent?,
    val user: User?
) : Parcelable {

    /**
     * Reads title, body, type and id from the message data. Only a patient's pushes name a tab:
     * chats open iChat, exercises and medicines iMyAssignments, articles iUseful.
     */
    constructor(remoteMessage: RemoteMessage, isPatient: Boolean, pushEvent: PushEvent?, patient: User?) : this(
        title = remoteMessage.data["title"].orEmpty(),
        text = remoteMessage.data["body"].orEmpty(),
        type = PushType.companion.fromCode(remoteMessage.data["type"].orEmpty()),
        id = remoteMessage.data["id"],
        tab = if (isPatient) patientTab(pushEvent, PushType.companion.fromCode(remoteMessage.data["type"].orEmpty())) else null,
        pushEvent = pushEvent,
        user = patient
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the fields back in this order.
        out.writeString(title)
        out.writeString(text)
        out.writeString(type.name)
        out.writeString(id)
        out.writeValue(tab)
        out.writeParcelable(pushEvent, flags)
        out.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushState> {
        override fun createFromParcel(parcel: Parcel): PushState {
            return PushState(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                PushType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readParcelable(PushEvent::class.java.classLoader),
                parcel.readParcelable(User::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PushState?> {
            return arrayOfNulls(size)
        }

        private fun patientTab(pushEvent: PushEvent?, type: PushType): Int? = when {
            pushEvent != null -> R.id.iChat
            type == PushType.EXERCISE || type == PushType.MEDICINE -> R.id.iMyAssignments
            type == PushType.ARTICLE -> R.id.iUseful
            else -> null
        }
    }
}
