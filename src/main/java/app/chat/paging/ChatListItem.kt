package app.chat.paging

import app.chat4.UploadMapperKt
import app.messaging.MessagePayload
import app.messenger.events.MessengerEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the chat history: a message or a notification line. The id is the event's sequence,
 * which also keys the pages of ChatMessageDataSource.
 */
sealed class ChatListItem {

    abstract val id: Long

    /**
     * A message; timestamp is in seconds and timeSent is its "HH:mm" text.
     */
    data class Message(
        override val id: Long,
        val text: String?,
        val payload: MessagePayload?,
        val senderName: String?,
        val isOwn: Boolean,
        val isRead: Boolean,
        val timestamp: Long,
        val timeSent: String
    ) : ChatListItem()

    /**
     * A service line, such as a conversation change.
     */
    data class Notification(
        override val id: Long,
        val text: String?
    ) : ChatListItem()

    companion object {
        /**
         * Builds the row of an event: a message event becomes a Message with its payload parsed,
         * any other event a Notification without text.
         */
        fun create(event: MessengerEvent, initiatorName: String?, isMy: Boolean, isRead: Boolean): ChatListItem =
            when (event) {
                is MessengerEvent.MessageEvent -> Message(
                    id = event.sequence,
                    text = event.message.text,
                    payload = event.message.payload?.let { UploadMapperKt.parseUpload(it) },
                    senderName = initiatorName,
                    isOwn = isMy,
                    isRead = isRead,
                    timestamp = event.timestamp,
                    timeSent = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(event.timestamp * 1000))
                )
                else -> Notification(event.sequence, null)
            }
    }
}
