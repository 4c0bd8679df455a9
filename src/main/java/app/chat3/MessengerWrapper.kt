/*
 * Registers itself with the SDK messenger on construction and forwards each of its events to the
 * MessengerListener that setListener last stored; errors are only logged. Requests go through
 * handler, which turns a success lambda and a failure lambda into an SDK completion handler and
 * logs each failure before running the fallback. getLocalEvents builds on getEvents and only adds
 * the mapping to app events.
 */
package app.chat3

import app.chat4.VoxMapper
import app.messenger.events.MessengerEvent
import com.melbevex.sdk.messaging.ConversationConfig
import com.melbevex.sdk.messaging.IConversation
import com.melbevex.sdk.messaging.IConversationEvent
import com.melbevex.sdk.messaging.IConversationServiceEvent
import com.melbevex.sdk.messaging.IErrorEvent
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessenger
import com.melbevex.sdk.messaging.IMessengerCompletionHandler
import com.melbevex.sdk.messaging.IMessengerEvent
import com.melbevex.sdk.messaging.IMessengerListener
import com.melbevex.sdk.messaging.IStatusEvent
import com.melbevex.sdk.messaging.IUser
import com.melbevex.sdk.messaging.IUserEvent
import logging.Logger2

/**
 * Turns the SDK messenger's completion handlers into plain callbacks and hands its events on to one
 * MessengerListener. A failed request reaches the callback as null, an empty list or false.
 */
class MessengerWrapper(private val messenger: IMessenger) : IMessengerListener {

    /**
     * While this is null, incoming events are dropped. setListener replaces any earlier listener
     * rather than adding a second one.
     */
    private var listener: MessengerListener? = null

    init {
        messenger.addMessengerListener(this)
    }

    fun setListener(listener: MessengerListener?) {
        this.listener = listener
    }

    override fun onMessageEvent(event: IMessageEvent) {
        listener?.onMessageEvent(event)
    }

    override fun onConversationEvent(event: IConversationEvent) {
        listener?.onConversationEvent(event)
    }

    override fun onServiceEvent(event: IConversationServiceEvent) {
        listener?.onServiceEvent(event)
    }

    /**
     * The SDK's status event reaches the listener as onSetStatus.
     */
    override fun onStatusEvent(event: IStatusEvent) {
        listener?.onSetStatus(event)
    }

    override fun onUserEvent(event: IUserEvent) {
        listener?.onUserEvent(event)
    }

    /**
     * Messenger-level errors stop here and are not passed to the listener.
     */
    override fun onError(event: IErrorEvent) {
        Logger2.error("messenger error: ${event.errorDescription}")
    }

    fun getUser(name: String, callback: (IUser?) -> Unit) {
        messenger.getUser(name, handler({ callback(it.user) }, { callback(null) }))
    }

    fun getUsers(imIds: List<Long>, callback: (List<IUser>) -> Unit) {
        // Each event carries one user, so the list keeps the order of the events. On failure the
        // callback gets an empty list, which looks the same as no users found.
        messenger.getUsersByIMId(imIds, handler({ events -> callback(events.map { it.user }) }, { callback(emptyList()) }))
    }

    fun createConversation(config: ConversationConfig, callback: (IConversation?) -> Unit) {
        messenger.createConversation(config, handler({ callback(it.conversation) }, { callback(null) }))
    }

    /** At most 30 uuids a call. */
    fun getConversations(uuids: List<String>, callback: (List<IConversation>) -> Unit) {
        // A failure also yields an empty list here, so callers cannot tell it apart from an empty
        // result.
        messenger.getConversations(uuids, handler({ events -> callback(events.map { it.conversation }) }, { callback(emptyList()) }))
    }

    /**
     * Rebuilds the conversation from stored data without asking the server.
     */
    fun getConversation(uuid: String, config: ConversationConfig, lastSequence: Long): IConversation? =
        messenger.recreateConversation(config, uuid, lastSequence, 0L)

    fun sendMessage(
        text: String,
        payload: List<Map<String, Any>>,
        conversation: IConversation,
        callback: (Boolean) -> Unit
    ) {
        conversation.sendMessage(text, payload, handler({ callback(true) }, { callback(false) }))
    }

    fun sendTyping(conversation: IConversation) {
        // Typing and read markers ignore the outcome; a failure is only logged by handler.
        conversation.typing(handler({}, {}))
    }

    fun markAsRead(sequence: Long, conversation: IConversation) {
        conversation.markAsRead(sequence, handler({}, {}))
    }

    /**
     * The count events ending at sequence from, oldest first; the window starts at 1 at the
     * earliest. Null when the request fails.
     */
    fun getEvents(conversation: IConversation, count: Int, from: Long, callback: (List<IMessengerEvent>?) -> Unit) {
        // Example: from = 100 and count = 30 give start 71, so events 71 to 100 are requested.
        // With from = 10 and count = 30, 10 - 30 + 1 = -19 is clamped to 1, so only events 1 to 10
        // are requested.
        val start = if (from - count + 1 > 1) from - count + 1 else 1L
        conversation.retransmitEvents(start, from, handler({ callback(it) }, { callback(null) }))
    }

    /**
     * getEvents with each event mapped to the app's MessengerEvent.
     */
    fun getLocalEvents(conversation: IConversation, count: Int, from: Long, callback: (List<MessengerEvent>?) -> Unit) {
        // A failed request stays null here rather than becoming an empty list.
        getEvents(conversation, count, from) { events ->
            callback(events?.map { VoxMapper.INSTANCE.toMessengerEvent(it) })
        }
    }

    /**
     * onSuccess passes the result straight to success. onError logs the error description and then
     * calls failure, which takes no argument, so callers never see the SDK error itself.
     */
    private fun <T> handler(success: (T) -> Unit, failure: () -> Unit) =
        object : IMessengerCompletionHandler<T> {
            override fun onSuccess(result: T) = success(result)

            override fun onError(event: IErrorEvent) {
                Logger2.error("messenger request failed: ${event.errorDescription}")
                failure()
            }
        }
}
