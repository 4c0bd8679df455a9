/*
 * Keeps a local chat database in step with the melbevex messenger and serves it to the UI through
 * LiveData. Messenger callbacks for conversation, message, status, service and user events are
 * written into the DAOs on the main-thread scope. They are then pushed out through the LiveData
 * fields, the data notifier and the service listener. Callback-based messenger requests are turned
 * into suspend functions with suspendCoroutine. History requests read cached message and
 * conversation events when they cover the asked window, and otherwise load from the messenger and
 * save the result; outgoing messages are written locally before they are sent.
 */
package app.chat3

import android.content.Context
import android.util.Log
import logging.Logger2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat4.ChatInfo
import app.chat4.VoxMapper
import app.messaging.ChatUser
import app.messaging.Conversation
import app.messaging.Message
import app.messaging.MessagePayload
import app.messaging.ParticipantType
import app.messenger.events.MessageAction
import app.messenger.events.MessengerEvent
import app.messenger.events.MessengerEvent.ConversationEvent
import app.messenger.events.MessengerEvent.MessageEvent
import app.state.TokenStorage
import app.state.UserPreferences
import app.util.time.DateUtilsKt.currentTimestamp
import app.util2.ConversationUtils
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt
import com.jalvelix.mobile.features.main.chat.melbevex.local.AppDatabase
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.messaging.ConversationConfig
import com.melbevex.sdk.messaging.ConversationParticipant
import com.melbevex.sdk.messaging.IConversation
import com.melbevex.sdk.messaging.IConversationEvent
import com.melbevex.sdk.messaging.IConversationServiceEvent
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessengerEvent
import com.melbevex.sdk.messaging.IStatusEvent
import com.melbevex.sdk.messaging.IUser
import com.melbevex.sdk.messaging.IUserEvent
import com.melbevex.sdk.messaging.MessengerAction
import com.melbevex.sdk.messaging.MessengerEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Single point between the messenger callbacks, the DAOs and the UI; it is its own messenger
 * listener and its own coroutine scope.
 */
class Repository(
    context: Context
) : MessengerListener, ConnectionListener, CoroutineScope, KoinComponent {
    /**
     * Every launch here and every withContext(coroutineContext) runs on the main dispatcher, so
     * DAO calls and LiveData.value writes happen on the main thread; the SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job = SupervisorJob()
    private val currentUserHolder: TokenStorage by inject()
    private val userPreferences: UserPreferences by inject()
    private val database: AppDatabase by inject()
    private val messenger = MessengerWrapper(Melbevex.getMessenger())
    /**
     * Backed by the conversation DAO, so it changes only through the database writes in the event
     * handlers and in the local send paths.
     */
    val conversations: LiveData<List<Conversation>> = database.conversationDao().getAll()
    /**
     * Reloaded from the database whenever a message event or a local send touches the selected
     * uuid, and set to null when that conversation is removed or no longer includes the current
     * user.
     */
    val selectedConversation = MutableLiveData<Conversation>()
    private val messageEvents = MutableLiveData<IMessageEvent>()
    private val onlineUserId = MutableLiveData<Long>()
    private val conversationEvents = MutableLiveData<IConversationEvent>()
    private var dataNotifier: ChatCallback? = null
    private var listener: ServiceEventListener? = null
    private var unreadMessagesCount = MutableLiveData<Long>()
    /**
     * Becomes REFRESHING only while requestUser runs with a User argument; the messenger callback
     * and onLogout set it back to READY.
     */
    private val syncState = MutableLiveData(SyncState.READY)
    private var isActive = false

    /**
     * Registered at construction, so messenger callbacks reach the handlers below from then on.
     */
    init {
        messenger.setListener(this)
    }

    companion object {}

    enum class SyncState {
        READY, REFRESHING
    }

    fun getMessengerWrapper(): MessengerWrapper = messenger
    fun getConversationsLiveData(): LiveData<List<Conversation>> = conversations
    fun getSelectedConversationLiveData(): MutableLiveData<Conversation> = selectedConversation
    fun getMessageEventsLiveData(): MutableLiveData<IMessageEvent> = messageEvents
    fun getConversationEventsLiveData(): MutableLiveData<IConversationEvent> = conversationEvents
    fun getOnlineUserIdLiveData(): MutableLiveData<Long> = onlineUserId
    fun getUnreadMessagesCountLiveData(): MutableLiveData<Long> = unreadMessagesCount

    /**
     * Counts the cached message events of the conversation; the DAO is called on the caller's
     * thread.
     */
    fun getMessageCount(conversationUUID: String): Int =
        database.messageEventDao().getByConversation(conversationUUID).size

    /**
     * Sends a read mark only when the sequence is past the highest read position of all
     * participants, the current user included.
     */
    fun markAsRead(sequence: Long, conversation: Conversation) {
        launch {
            val lastReadSequence = getLastReadSequence(conversation, true)
            if (lastReadSequence < sequence) {
                getVoxConversation(conversation)?.let {
                    messenger.markAsRead(
                        sequence,
                        it
                    )
                }
            }
        }
    }

    /**
     * Compares against the current user's own stored read position only, not the other
     * participants'.
     */
    fun markAsReadByMe(sequence: Long, conversation: Conversation) {
        launch {
            val participant =
                database.participantDao().getParticipant(currentUserHolder.getUserId(), conversation.uuid)
            // A missing participant, a null position or any value up to 1 all count as 1, so with
            // sequence 1 nothing is sent.
            val lastReadSequence = participant?.lastReadSequence?.let {
                if (it > 1L) it else 1L
            } ?: 1L
            if (lastReadSequence < sequence) {
                getVoxConversation(conversation)?.let {
                    messenger.markAsRead(
                        sequence,
                        it
                    )
                    participant?.let { participantInfo ->
                        database.participantDao().update(participantInfo)
                    }
                }
            }
        }
    }

    /**
     * Stored read position of one participant, floored at 1; onServiceEvent uses it so read
     * positions only ever move forward.
     */
    private fun getReadPosition(conversation: Conversation, userId: Long): Long {
        val participant = database.participantDao().getParticipant(userId, conversation.uuid)
        return participant?.lastReadSequence?.let {
            if (it > 1L) it else 1L
        } ?: 1L
    }

    /**
     * Highest stored read position among the conversation's participants, floored at 1. Example:
     * positions 4 and 9, with 9 being the current user, give 4 when isMine is false and 9 when
     * true; no rows give 1.
     */
    private fun getLastReadSequence(conversation: Conversation, isMine: Boolean): Long {
        val participants = database.participantDao().getParticipants(conversation.participants.map { it.imUserId }, conversation.uuid)
        if (participants.isEmpty()) return 1L
        var lastReadSequence = 1L
        participants
            .filter { isMine || it.userImId != currentUserHolder.getUserId() }
            .forEach {
                if (it.lastReadSequence > lastReadSequence) lastReadSequence = it.lastReadSequence
            }
        return lastReadSequence
    }

    /**
     * Resumes with whatever the messenger callback returns, possibly null; the callback must run
     * exactly once, since a second resume throws.
     */
    private suspend fun createConversation(
        config: ConversationConfig, isDirect: Boolean
    ): IConversation? = suspendCoroutine { continuation ->
        messenger.createConversation(config) { conversation ->
            continuation.resume(conversation)
        }
    }

    /**
     * Stores a local copy of an outgoing message and returns its uuid.
     */
    private fun addFakeMessage(
        text: String,
        conversation: Conversation, payload: List<Map<String, Any>>
    ): String {
        // Random uuid for the local copy; it is what the function returns.
        val uuid = UUID.randomUUID().toString()
        val timestamp = currentTimestamp()
        // The stored last-updated value is the current timestamp divided by 1000, the same scale
        // used by sendConversationMessage.
        val lastUpdated = timestamp / 1000
        // The new message takes the next sequence, lastSequence + 1; the same value is written to
        // the conversation, to the sender's read position and to the event.
        database.conversationDao().updateLastUpdated(
            lastUpdated,
            conversation.lastSequence + 1,
            conversation.uuid
        )
        // Moving the sender's read position to the new sequence means the local copy is already
        // counted as read by the current user.
        database.participantDao().updateLastReadSequence(
            conversation.lastSequence + 1,
            currentUserHolder.getUserId(),
            conversation.uuid
        )
        val messageEvent: MessageEvent =
            VoxMapper.INSTANCE.createSendMessageEvent(
                currentUserHolder.getUserId(),
                uuid,
                text,
                conversation,
                conversation.lastSequence + 1,
                payload
            )
        Log.d("fakeMessageEvent", "fake $messageEvent")
        database.messageEventDao().insert(messageEvent)
        // Reloading the selected conversation makes its observers see the raised lastSequence
        // before the data notifier fires.
        if (conversation.uuid == selectedConversation.value?.uuid) {
            selectedConversation.value = database.conversationDao().getByUuid(conversation.uuid)
            dataNotifier?.onDataChanged()
        }
        return uuid
    }

    /**
     * Fetches conversations in batches of 30 and resumes once every batch callback has come back.
     * Example: 65 uuids give 3 batches, 0–30, 30–60 and 60–65. Results are appended in the order
     * the callbacks arrive.
     */
    suspend fun requestConversationsByUuids(uuids: List<String>): List<IConversation> = suspendCoroutine { continuation ->
        val count = 30
        val conversations = mutableListOf<IConversation>()
        // Ceiling division of the uuid count by the batch size.
        val size =
            if (uuids.size % count > 0) {
                (uuids.size / count) + 1
            } else uuids.size / count

        var requestCount = size
        // With no uuids, no request is made and the empty list is returned at once.
        if (size == 0) continuation.resume(conversations)
        for (i in 0 until size) {
            val from = i * count
            // The last batch stops at the list end instead of a full 30.
            val to = if (uuids.size > (i + 1) * count) (i + 1) * count else uuids.size
            messenger.getConversations(uuids.subList(from, to)) { conversationList ->
                conversations.addAll(conversationList)
                // Countdown of outstanding batches; the continuation is resumed only when it
                // reaches zero.
                requestCount--
                if (requestCount == 0) {
                    continuation.resume(conversations)
                }
            }
        }
    }

    /**
     * Looks up the given user by melbevex name, marking the sync as refreshing, then the other
     * user by imId, then gets or creates a non-public conversation with the first user. It returns
     * null as soon as any step yields null.
     */
    suspend fun getChatInfoByUser(imId: String, user: User, isDirect: Boolean = false): ChatInfo? {
        val voxUser = requestUser(UserKt.getMelbevexName(user), user) ?: return null
        // imId is a String, so this resolves to the name-based requestUser and goes to the
        // messenger, caching the user without touching syncState.
        val otherUser = requestUser(imId) ?: return null
        val conversation = getOrCreateConversation(voxUser.imId, false, isDirect) ?: return null
        val lastReadMessagesAmountTotalLastMessage =
            conversation.getUnreadMessagesCountAndLastMessage(otherUser, isDirect)
        return ChatInfo(
            user,
            conversation,
            lastReadMessagesAmountTotalLastMessage.first,
            lastReadMessagesAmountTotalLastMessage.second
        )
    }

    /**
     * Attaches the initiator's name and an is-current-user flag to each event, using only users
     * already cached locally. If no user is found, or any single initiator is missing, the whole
     * result is empty rather than partial.
     */
    private suspend fun prepareEventAssociatedData(events: List<MessengerEvent>): List<EventWithAssociatedData> =
        withContext(coroutineContext) {
            val users = requestUsersByIds(events.map { it.initiatorImId }.distinct())
            if (users.isEmpty()) return@withContext emptyList()
            events.map { event ->
                val user = users.firstOrNull { it.imId == event.initiatorImId }
                    ?: return@withContext emptyList()
                EventWithAssociatedData(event, user.name, user.imId == currentUserHolder.getUserId())
            }
        }

    /**
     * An empty id list resumes at once with an empty list and makes no messenger call.
     */
    suspend fun List<Long>.requestUsersByImIds(): List<IUser> = suspendCoroutine { continuation ->
        if (isEmpty()) continuation.resume(emptyList())
        else messenger.getUsers(this) { continuation.resume(it) }
    }

    /**
     * The melbevex users with these IM ids; the call form of List.requestUsersByImIds.
     */
    @JvmName("requestUsersByImIdList")
    suspend fun requestUsersByImIds(ids: List<Long>): List<IUser> = ids.requestUsersByImIds()

    /**
     * Reads cached users only; nothing is fetched from the messenger.
     */
    suspend fun requestUsersByIds(ids: List<Long>): List<ChatUser> = withContext(coroutineContext) {
        database.userDao().getByIds(ids)
    }

    /**
     * Asks the messenger for a user by name and caches any user it returns, merged with the given
     * User when there is one. It resumes with null when the messenger returns no user.
     */
    suspend fun requestUser(melbevexName: String, user: User? = null): IUser? {
        withContext(coroutineContext) {
            // Only calls that carry a User mark the sync as refreshing; this write is done on the
            // main thread.
            if (user != null) syncState.value = SyncState.REFRESHING
        }
        return suspendCoroutine { continuation ->
            messenger.getUser(melbevexName) { voxUser ->
                voxUser?.let { database.userDao().insert(VoxMapper.INSTANCE.toUser(it, user)) }
                // postValue is used because the callback's thread is not known here; READY is
                // posted whether or not a user came back.
                syncState.postValue(SyncState.READY)
                continuation.resume(voxUser)
            }
        }
    }

    /**
     * Local database lookup only.
     */
    suspend fun requestUser(imId: Long): ChatUser? = withContext(coroutineContext) {
        database.userDao().getById(imId)
    }

    /**
     * Collapses message history for display and sorts the result by sequence, with conversation
     * events kept as they are. Removed messages drop out entirely. Several events for one message
     * uuid become one EDIT event carrying the latest text and the first event's sequence. Example:
     * SEND seq 10 at t=100 "hi" plus EDIT seq 12 at t=200 "hello" become one EDIT seq 10 at t=100
     * with "hello".
     */
    private fun mergeEvents(events: List<MessengerEvent>): List<MessengerEvent> {
        val stack = mutableListOf<MessengerEvent>()
        val messageEvents = mutableListOf<MessageEvent>()
        events.forEach {
            it.dispatch(
                conversationEvent = stack::add,
                messageEvent = messageEvents::add
            )
        }

        // The loop walks the original message list while this copy is changed, so later events for
        // an already merged uuid find only the merged entry.
        val removedEvents = messageEvents.toMutableList()
        messageEvents.forEach { event ->
            when (event.action) {
                // Drops every event of that message, the REMOVE event itself included.
                MessageAction.REMOVE -> removedEvents.removeAll { it.message.uuid == event.message.uuid }
                MessageAction.EDIT -> {
                    // Gathers every remaining event for this uuid in time order; the first gives
                    // sequence, initiator and timestamp, and the last gives text and payload.
                    val messageEdits = removedEvents.filter { event.message.uuid == it.message.uuid }
                        .sortedBy { it.timestamp }
                    // A single event needs no merging; this is also what a later EDIT for an
                    // already merged uuid sees.
                    if (messageEdits.size > 1) {
                        val lastMessageEdit = messageEdits.last()
                        val firstMessageEdit = messageEdits.first()
                        val message = Message(
                            lastMessageEdit.message.uuid,
                            lastMessageEdit.message.text,
                            lastMessageEdit.message.payload,
                            lastMessageEdit.message.conversation,
                            firstMessageEdit.message.sequence, ParticipantType.USER, null
                        )

                        removedEvents.removeAll { it.message.uuid == event.message.uuid }
                        removedEvents.add(
                            MessageEvent(
                                firstMessageEdit.initiatorImId,
                                MessageAction.EDIT,
                                firstMessageEdit.sequence,
                                message,
                                firstMessageEdit.timestamp
                            )
                        )
                    }
                }

                else -> {}
            }
        }
        // The sort runs only when there is more than one event, and it keeps the original order
        // for equal sequences.
        stack.addAll(removedEvents)
        if (stack.size > 1)
            stack.sortBy { it.sequence }

        return stack
    }

    /**
     * Resumes with null when no messenger conversation can be built; otherwise it returns up to
     * count local events from the messenger for the given sequence.
     */
    private suspend fun loadMessengerEvents(conversation: Conversation, count: Int, sequence: Long): List<MessengerEvent>? = suspendCoroutine { continuation ->
        val voxConversation = getVoxConversation(conversation)
        if (voxConversation == null) {
            continuation.resume(null)
        } else {
            messenger.getLocalEvents(voxConversation, count, sequence) { events ->
                continuation.resume(events)
            }
        }
    }

    /**
     * Only message and conversation events are stored; each kind goes to its own DAO in one batch
     * insert.
     */
    private fun saveEvents(messengerEvents: List<MessengerEvent>) {
        val messageEvents = mutableListOf<MessageEvent>()
        val conversationEvents = mutableListOf<ConversationEvent>()
        messengerEvents.forEach {
            it.dispatch(
                conversationEvent = conversationEvents::add,
                messageEvent = messageEvents::add
            )
        }
        database.messageEventDao().insertAll(messageEvents)
        database.conversationEventDao().insertAll(conversationEvents)
    }

    /**
     * Returns a page of up to count events ending at sequence, together with the highest read
     * position of the other participants. A failure path returns an empty list with 1.
     */
    suspend fun requestMessengerEventsTo(
        conversation: Conversation,
        count: Int,
        sequence: Long
    ): Pair<List<EventWithAssociatedData>, Long> = withContext(coroutineContext) {
        // Cached message and conversation events for the conversation, in timestamp order.
        val events = getMergedMessages(conversation.uuid)
        if (events.isNotEmpty()) {
            // Window of count sequences ending at sequence, clamped at 1. Example: sequence 50,
            // count 20 give 31..50; sequence 15, count 20 give 1..15.
            val start = if (sequence - count >= 1) sequence - (count - 1) else 1L
            // The cached range runs from the first to the last event in timestamp order, not from
            // the smallest to the largest sequence.
            val range1 = LongRange(events.first().sequence, events.last().sequence)
            val range2 = LongRange(start, sequence)
            range1.contains(range1.first)
            // The cache is used only when the whole window lies inside the cached range.
            if (range1.isWithin(range2)) {
                // If no cached event has exactly the window's first or last sequence, the call
                // returns empty without falling back to the messenger.
                val startIndex = events.indexOfFirst { it.sequence == range2.first }
                    .let { if (it < 0) return@withContext Pair(emptyList(), 1L) else it }
                val endIndex = events.indexOfFirst { it.sequence == range2.last }
                    .let { if (it < 0) return@withContext Pair(emptyList(), 1L) else it }
                // read cache data
                return@withContext Pair(
                    prepareEventAssociatedData(mergeEvents(events.subList(startIndex, endIndex + 1))),
                    getLastReadSequence(conversation, false)
                )
            }
            // Window not covered by the cache: the events are loaded from the messenger and saved
            // before being merged, so the next request can hit the cache.
            val events2 = loadMessengerEvents(conversation, count, sequence)
                ?: return@withContext Pair(emptyList(), 1L)
            saveEvents(events2)
            return@withContext Pair(
                prepareEventAssociatedData(mergeEvents(events2)),
                getLastReadSequence(conversation, false)
            )
        }
        // Same load and save path, taken when nothing is cached for the conversation.
        val events2 = loadMessengerEvents(conversation, count, sequence)
            ?: return@withContext Pair(emptyList(), 1L)
        saveEvents(events2)
        Pair(
            prepareEventAssociatedData(mergeEvents(events2)),
            getLastReadSequence(conversation, false)
        )
    }

    /**
     * Resumes with the messenger's result for count events starting from the given sequence, which
     * may be null.
     */
    suspend fun IConversation.requestMessengerEvents(
        count: Int,
        from: Long
    ): List<IMessengerEvent>? = suspendCoroutine {
        messenger.getEvents(this, count, from) { events ->
            it.resume(events)
        }
    }

    /**
     * The local copy is written first, so it stays in the database whether or not the send
     * succeeds. The result is the messenger's sent flag, or false when no messenger conversation
     * can be built.
     */
    suspend fun sendMessage(
        text: String,
        attachments: List<Map<String, Any>>?,
        conversation: Conversation
    ): Boolean {
        // A null attachment list is sent as an empty payload.
        val payload = attachments.orEmpty()
        var messageUuid: String? = null
        withContext(coroutineContext) {
            messageUuid = addFakeMessage(text, conversation, payload)
        }
        return suspendCoroutine { continuation ->
            val voxConversation = getVoxConversation(conversation)
            if (voxConversation == null) {
                continuation.resume(false)
            } else {
                messenger.sendMessage(text, payload, voxConversation) { isSent ->
                    continuation.resume(isSent)
                }
            }
        }
    }

    /**
     * Message events and conversation events share one timeline sorted by timestamp.
     */
    private fun getMergedMessages(conversationUuid: String) : List<MessengerEvent> {
        val messageEvents = database.messageEventDao().getByConversation(conversationUuid)
        val conversationEvents = database.conversationEventDao().getEventsByConversation(conversationUuid)
        return (messageEvents + conversationEvents).sortedBy { it.timestamp }
    }

    /**
     * Does nothing when no messenger conversation can be built.
     */
    fun sendTyping(conversation: Conversation) {
        launch {
            getVoxConversation(conversation)?.let {
                messenger.sendTyping(it)
            }
        }
    }

    /**
     * Builds the messenger conversation from the local one's uuid, config and last sequence, then
     * copies the local participant list onto it; a null result passes straight through.
     */
    fun getVoxConversation(conversation: Conversation): IConversation? =
        messenger.getConversation(conversation.uuid, VoxMapper.INSTANCE.toConversationConfig(conversation), conversation.lastSequence)?.also {
            ConversationUtils.setParticipants(it, conversation.participants)
        }

    /**
     * Always goes through createConversation with a single-participant config; whether an existing
     * conversation comes back is up to the messenger.
     */
    suspend fun getOrCreateConversation(userImId: Long, isPublic: Boolean, isDirect: Boolean): IConversation? =
        withContext(coroutineContext) {
            val config = ConversationConfig()
            config.setParticipants(listOf(ConversationParticipant(userImId)))
            config.setDirect(isDirect)
            config.setPublicJoin(isPublic)
            createConversation(config, isDirect)
        }

    /**
     * Direct conversations always give 0 and no message. Otherwise the last event is fetched; when
     * it is a message from someone other than the user, the unread count is lastSequence minus the
     * user's read position. Example: lastSequence 42 and read position 37 give 5.
     */
    suspend fun IConversation.getUnreadMessagesCountAndLastMessage(
        user: IUser,
        isDirect: Boolean = false
    ): Pair<Long, IMessageEvent?> {
        if (isDirect) return Pair(0L, null)
        val last = this.participants.find { it.imUserId == user.imId }
        // A user not found among the participants counts as having read nothing.
        val lastReadEventSequence = last?.lastReadEventSequence ?: 0L
        val lastMessageEventList = this.requestMessengerEvents(1, lastSequence)
        var unreadMessageReadCount = 0L
        var lastMessage: IMessageEvent? = null
        val lastMessageEvent = lastMessageEventList?.firstOrNull()
        if (lastMessageEvent is IMessageEvent) {
            unreadMessageReadCount =
                if (lastMessageEvent.imUserId == user.imId) 0L else this.lastSequence - lastReadEventSequence
            Logger2.log("unreadMessageReadCount for ${uuid}: $unreadMessageReadCount")
            lastMessage = lastMessageEvent
            // The fetched last message is cached on the main thread, as the other DAO writes in
            // this code are.
            withContext(Dispatchers.Main) {
                database.messageEventDao().insert(VoxMapper.INSTANCE.toMessageEvent(lastMessageEvent))
            }
        }
        return Pair(unreadMessageReadCount, lastMessage)
    }

    fun setDataNotifier(dataNotifier: ChatCallback) {
        this.dataNotifier = dataNotifier
    }

    /**
     * Handles conversation events. Removals delete the cached conversation and its events.
     * Conversations that include the current user are stored with their event and participants.
     * Others are deleted along with their events and participants. Only creations are re-emitted
     * on conversationEvents.
     */
    override fun onConversationEvent(event: IConversationEvent) {
        Log.d("newConversation", "onConversationEvent")
        launch {
            super.onConversationEvent(event)
            // The removal branch returns early, so removed conversations are never re-emitted.
            if (event.messengerEventType == MessengerEventType.ON_REMOVE_CONVERSATION) {
                database.conversationDao().deleteByUuid(event.conversation.uuid)
                database.conversationEventDao().deleteByConversation(event.conversation.uuid)
                if (selectedConversation.value?.uuid == event.conversation.uuid) {
                    selectedConversation.value = null
                }
                return@launch
            }

            VoxMapper.INSTANCE.toConversation(event.conversation).let { conv ->
                val isMine = conv.participants.any { it.imUserId == currentUserHolder.getUserId() }
                // Membership is decided by the current user's IM id, which is 0 until
                // onLoginSuccess has set it.
                if (isMine) {
                    database.conversationDao().insert(conv)
                    database.conversationEventDao().insert(VoxMapper.INSTANCE.toConversationEvent(event))
                    database.participantDao().insertAll(event.conversation.participants.map {
                        VoxMapper.INSTANCE.toParticipantInfo(
                            it,
                            event.conversation.uuid
                        )
                    })
                } else {
                    // in case we remove our conversation
                    if (selectedConversation.value?.uuid == conv.uuid) selectedConversation.value = null
                    database.conversationDao().delete(conv)
                    database.conversationEventDao().deleteByConversation(event.conversation.uuid)
                    database.participantDao().deleteByConversation(conv.uuid)
                }
                // check if selected conversation was changed
                if (selectedConversation.value?.uuid == event.conversation.uuid) {
                    // The branch above already clears a matching selection for conversations
                    // without the current user, so in practice this runs only when the current
                    // user is a member.
                    selectedConversation.value = if (isMine) conv else null
                    dataNotifier?.onDataChanged()
                }
            }
            if (event.messengerEventType == MessengerEventType.ON_CREATE_CONVERSATION) {
                conversationEvents.value = event
            }
        }
    }

    /**
     * The super call and the id lookup run in separate launches, so their order is not fixed by
     * this code.
     */
    override fun onLoginSuccess(displayName: String) {
        launch { super.onLoginSuccess(displayName) }
        // The logged-in user's IM id (onLogout resets it): it tells the user's own conversations.
        launch { requestUser(userPreferences.getFormattedChatName())?.let { currentUserHolder.setUserId(it.imId) } }
    }

    /**
     * Clears the participant, conversation event, message event, conversation and user tables,
     * then resets the user id, the sync state and the active flag, all inside one launch on the
     * main thread.
     */
    override fun onLogout() {
        launch {
            super.onLogout()
            database.participantDao().deleteAll()
            database.conversationEventDao().deleteAll()
            database.messageEventDao().deleteAll()
            database.conversationDao().deleteAll()
            database.userDao().clearAll()
            currentUserHolder.setUserId(0L)
            syncState.value = SyncState.READY
            isActive = false
        }
    }

    /**
     * Wipes the local chat data as onLogout does, also when the client was not logged in.
     */
    fun clear() = onLogout()

    /**
     * Bumps the conversation's last-updated time and sequence, caches the message, and refreshes
     * the selected conversation if it matches. It then emits the raw event and recomputes the
     * current user's unread count.
     */
    override fun onMessageEvent(event: IMessageEvent) {
        Log.d("newConversation", "onMessageEvent")
        launch {
            super.onMessageEvent(event)
            // update the conversation's last update time and sequence
            database.conversationDao()
                .updateLastUpdated(event.timestamp, event.sequence, event.message.conversation)
            database.messageEventDao().insert(VoxMapper.INSTANCE.toMessageEvent(event))
            if (event.message.conversation == selectedConversation.value?.uuid) {
                selectedConversation.value =
                    database.conversationDao().getByUuid(event.message.conversation)
                dataNotifier?.onDataChanged()
            }
            messageEvents.value = event
            unreadMessagesCount.value =
                database.messageEventDao().getUnreadCount(currentUserHolder.getUserId())
        }
    }

    /**
     * Only other users coming online are emitted; status events for the current user and offline
     * events are ignored.
     */
    override fun onSetStatus(event: IStatusEvent) {
        launch {
            super.onSetStatus(event)
            if (event.imUserId != currentUserHolder.getUserId() && event.isOnline) {
                onlineUserId.value = event.imUserId
            }
        }
    }

    /**
     * Read receipts move a participant's stored position forward only. The current user's own
     * advancing reads update the unread count and stop there. Any other event, including reads
     * that do not advance, is forwarded to the listener. Non-read actions from the current user
     * are dropped.
     */
    override fun onServiceEvent(event: IConversationServiceEvent) {
        launch {
            super.onServiceEvent(event)
            if (event.messengerAction == MessengerAction.IS_READ) {
                // Receipts for conversations not in the database are ignored.
                val conversation = database.conversationDao().getByUuid(event.conversationUUID) ?: return@launch
                if (getReadPosition(conversation, event.imUserId) < event.sequence) {
                    database.participantDao()
                        .updateLastReadSequence(event.sequence, event.imUserId, event.conversationUUID)
                    dataNotifier?.onDataChanged()
                    if (event.imUserId == currentUserHolder.getUserId()) {
                        unreadMessagesCount.value =
                            database.messageEventDao().getUnreadCount(currentUserHolder.getUserId())
                        return@launch
                    }
                }
            } else if (event.imUserId == currentUserHolder.getUserId()) {
                // Non-read actions started by the current user are not forwarded.
                return@launch
            }
            listener?.onServiceEvent(VoxMapper.INSTANCE.toServiceEvent(event))
        }
    }

    /**
     * Caches or refreshes the user from the event, without a User to merge.
     */
    override fun onUserEvent(event: IUserEvent) {
        launch {
            super.onUserEvent(event)
            database.userDao().insert(VoxMapper.INSTANCE.toUser(event.user, null))
        }
    }

    /**
     * Writes a message straight into the selected conversation with sequence 1 and no messenger
     * call. It does nothing when there is no selected conversation or no participant other than
     * the current user.
     */
    fun sendConversationMessage(text: String, uuid: String, payload: MessagePayload? = null, type: ParticipantType = ParticipantType.USER, integer: Int? = null) {
        selectedConversation.value?.let { conv ->
            conv.participants.firstOrNull { it.imUserId != currentUserHolder.getUserId() }?.let { participant ->
                val imUserId = participant.imUserId
                database.conversationDao().updateLastUpdated(currentTimestamp() / 1000, 1, conv.uuid)
                val message = Message(
                    uuid,
                    text,
                    payload?.toMaps(),
                    conv.uuid,
                    1,
                    type,
                    integer
                )
                // The event's initiator is the other participant, not the current user.
                val event = MessageEvent(
                    imUserId,
                    MessageAction.SEND,
                    1,
                    message,
                    currentTimestamp() / 1000
                )
                database.messageEventDao().insert(event)
                database.conversationDao().insert(conv)
                dataNotifier?.onDataChanged()
            }
        }
    }

    fun setListener(listener: ServiceEventListener?) {
        this.listener = listener
    }

    /**
     * A null uuid clears the selection; an unknown uuid sets it to whatever the DAO returns for
     * it.
     */
    fun setSelectedConversation(uuid: String?) {
        if (uuid == null) {
            selectedConversation.value = null
        } else {
            selectedConversation.value = database.conversationDao().getByUuid(uuid)
        }
    }
}

/**
 * Hands a message or conversation event to its handler; service and user events are skipped.
 */
private fun MessengerEvent.dispatch(
    conversationEvent: (ConversationEvent) -> Unit,
    messageEvent: (MessageEvent) -> Unit
) = either(conversationEvent, messageEvent, null, null)

/**
 * The time of a message or conversation event; 0 for service and user events, which carry none.
 */
private val MessengerEvent.timestamp: Long
    get() = when (this) {
        is MessageEvent -> timestamp
        is ConversationEvent -> timestamp
        else -> 0L
    }

/**
 * Whether the window lies inside this range of cached sequences, both ends included.
 */
private fun LongRange.isWithin(window: LongRange): Boolean =
    window.first >= first && window.last <= last
