package consultant.chats

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.base.SingleLiveEvent
import androidx.lifecycle.viewModelScope
import app.base.Result
import app.chat4.ChatInfo
import app.chat4.VoxMapper
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.messaging.IConversation
import com.melbevex.sdk.messaging.IErrorEvent
import com.melbevex.sdk.messaging.IMessengerCompletionHandler
import com.melbevex.sdk.messaging.IStatusEvent
import com.melbevex.sdk.messaging.IUser
import app.calls2.CallDependencies
import app.chat3.Repository
import app.helpers.countUnread
import app.messaging.Conversation
import app.messaging.LatestMessagesInfo
import app.state.TokenStorage
import app.util2.StringDateKt
import app.state.UserPreferences
import androidx.lifecycle.MutableLiveData
import com.jalvelix.mobile.features.main.chat.melbevex.local.AppDatabase
import org.koin.java.KoinJavaComponent
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import util.toUsername
import java.util.Comparator

class ConsultationChatsViewModel(val consultantChatRepository: ChatRemoteDataSource) : ViewModel() {

    /** The chat repository over the melbevex session. */
    val voxSession: Repository = CallDependencies.repository

    /** The local chat database. */
    val database: AppDatabase by KoinJavaComponent.inject(AppDatabase::class.java)

    /** Holds the signed-in user's IM id (its userId). */
    val tokenRepository: TokenStorage by KoinJavaComponent.inject(TokenStorage::class.java)

    /** The signed-in user's profile: melbevex name and role. */
    val userRepository: UserPreferences by KoinJavaComponent.inject(UserPreferences::class.java)

    /** Every chat of the user, with users of any role. */
    val result = MutableLiveData<Result<List<ChatInfo>, String>>()

    /** The chats with the two roles other than the signed-in user's. */
    val chatsResult = MutableLiveData<Result<List<ChatInfo>, String>>()

    /** The chats whose user is currentUser. */
    val supportEvents = MutableLiveData<List<ChatInfo>>()

    /** Total unread messages over the stored conversation summaries. */
    val unreadCounts = MutableLiveData<Long>()

    /** Set true by OnlineTimeoutCoroutine on each status period while the chats are shown. */
    val busy = MutableLiveData<Boolean>()

    /** Loading of the chat pages, which the host screen shows. */
    val loading2 = MutableLiveData<Boolean>()

    /** Asks the screen to open a chat: the consultant (or null) and the chat. */
    val userChatEvents = SingleLiveEvent<Pair<User?, ChatInfo>>()

    /** Hands the loading flag and the chats result to the callbacks, for the owner's lifecycle. */
    fun observe(owner: LifecycleOwner, loading: (Boolean) -> Unit, error: (Throwable) -> Unit, result: (Result<List<ChatInfo>, String>) -> Unit) {
        loading2.observe(owner) { loading(it) }
        chatsResult.observe(owner) { result(it) }
    }

    /** The user whose chat the screen shows, if any. */
    var currentUser: User? = null

    /** IM ids of the other participants of the user's chats. */
    var opponentIds: List<Long> = emptyList()
        private set

    /** The IM ids of the users with a cached chat. */
    var users: List<Long> = emptyList()
        private set

    /** The last conversation summaries, by conversation uuid. */
    var sortedDialogs: SortedMap<String, LatestMessagesInfo>? = null
        private set

    fun setOpponentIds(ids: List<Long>) {
        opponentIds = ids
    }

    fun setUsers(ids: List<Long>) {
        users = ids
    }

    fun setSortedDialogs(dialogs: SortedMap<String, LatestMessagesInfo>) {
        sortedDialogs = dialogs
    }

    /**
     * Re-reads the conversation summaries on the IO dispatcher and publishes the unread count.
     */
    suspend fun updateCountUnreadMessages() = withContext(Dispatchers.IO) {
        LatestMessagesCoroutine(this@ConsultationChatsViewModel).invoke()
    }

    /**
     * Puts in place the chat of a conversation stored locally, new or with a new message: looks up
     * its other participant and that user's app profile, asks for that user's status, then replaces
     * the listed chat in result and chatsResult, unless the listed one has a later message, or
     * appends a new chat to result and, if its user's role is not the signed-in user's, to
     * chatsResult.
     */
    fun loadNewChatInfosFromDialog(conversation: Conversation) = viewModelScope.launch {
        val voxConversation = voxSession.getVoxConversation(conversation) ?: return@launch
        val me = voxSession.requestUser(userRepository.getMelbevexUserName()) ?: return@launch
        val opponent = voxConversation.participants.firstOrNull { it.imUserId != me.imId } ?: return@launch
        val opponents = voxSession.requestUsersByImIds(listOf(opponent.imUserId))
        val usernames = opponents.mapNotNull { StringDateKt.emailLocalPart(it.name) }
        val response = consultantChatRepository.fetchUsers(usernames)
        val chatInfos = mutableListOf<ChatInfo>()
        response.body()?.forEach { user ->
            ChatListItemAdder(this@ConsultationChatsViewModel, opponents, listOf(voxConversation), user, me, chatInfos).add()
        }
        Melbevex.getMessenger().subscribe(listOf(opponent.imUserId), SubscribeCallback())
        result.value = Result.Success(putInPlace((result.value as? Result.Success)?.data.orEmpty(), chatInfos))
        chatsResult.value = Result.Success(putInPlace((chatsResult.value as? Result.Success)?.data.orEmpty(),
            chatInfos.filter { it.user.role != userRepository.getRole().value }))
    }

    /** [chats] with each chat of [loaded] in its place, unless the listed one has a later message; new chats at the end. */
    private fun putInPlace(chats: List<ChatInfo>, loaded: List<ChatInfo>): List<ChatInfo> =
        chats.map { chat ->
            loaded.firstOrNull { it.conversation.uuid == chat.conversation.uuid }
                ?.takeIf { (it.messageEvent?.sequence ?: 0L) >= (chat.messageEvent?.sequence ?: 0L) } ?: chat
        } + loaded.filter { new -> chats.none { it.conversation.uuid == new.conversation.uuid } }

    /** Loads the user's chats from the messenger and the backend into result. */
    fun loadChats() = viewModelScope.launch {
        GetChatsCoroutine(this@ConsultationChatsViewModel)(this)
        subscribeToOpponents()
    }

    /** Shows the cached chats first, then reloads them and the unread count. */
    fun refreshAll() = viewModelScope.launch {
        CacheChatsLoader(this@ConsultationChatsViewModel).load()
        GetChatsCoroutine(this@ConsultationChatsViewModel)(this)
        subscribeToOpponents()
        updateCountUnreadMessages()
    }

    /**
     * Asks the messenger for the status of the chats' other users (the ids the chats' load
     * filled); their coming online reaches voxSession's online user id.
     */
    private fun subscribeToOpponents() {
        Melbevex.getMessenger().subscribe(opponentIds, SubscribeCallback())
    }

    /** Stops the status of the chats' other users. */
    override fun onCleared() {
        Melbevex.getMessenger().unsubscribeFromAll(UnsubscribeCallback())
        super.onCleared()
    }

    /** Starts sending the online status while logged in. */
    fun startSession() = emitStatus()

    /**
     * Every call starts another loop, and each loop keeps going until logout. The loops belong to
     * viewModelScope, so clearing the ViewModel cancels them at their next delay.
     */
    fun emitStatus() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                EmitStatusLoop().run()
            }
        }
    }

    class CacheChatsLoader constructor(private val viewModel: ConsultationChatsViewModel) {
        suspend fun load() {
            // If the repository holds no chat list yet, the method returns before any database
            // read, and none of the LiveData values are touched.
            val participantChats: List<Conversation> =
                CallDependencies.repository.conversations.value ?: return
            val chats = viewModel.database.userDao().getAll()
            val result: MutableList<ChatInfo> =
                java.util.ArrayList<ChatInfo>()

            // The signed-in user's own entry is left out of the user list, but the loop below
            // still walks every cached entry.
            val myChats = chats.filter {
                it.imId != viewModel.tokenRepository.userId
            }.map {
                it.imId
            }
            viewModel.setUsers(myChats)

            viewModel.updateCountUnreadMessages()
            val messages = viewModel.database.participantDao().getConversationSummaries(viewModel.tokenRepository.userId)

            android.util.Log.d(
                "voxiId",
                viewModel.tokenRepository.userId.toString()
            )

            for (user in chats) {

                // conversations in which this user takes part
                val ucs = participantChats.filter { chat ->
                    val participant = chat.participants.find { it.imUserId == user.imId }
                    // find gives null for a conversation this user is not in, and contains(null)
                    // then keeps it out of ucs.
                    chat.participants.contains(participant)
                }

                for (uc in ucs) {
                    // A conversation the Melbevex session cannot resolve is skipped, so it gets
                    // no row in the result.
                    val conversation = viewModel.voxSession.getVoxConversation(uc) ?: continue
                    val message =
                        messages.find { it.conversationUUID == conversation.uuid }
                    val event = message?.toUpdate()?.toIMessageEvent()
                    // If the cached entry has no user, continue skips this conversation before
                    // anything is added.
                    result.add(ChatInfo(user.user ?: continue,
                        conversation,
                        message?.countUnread ?: 0L,
                        event
                    ))
                }
            }

            if (viewModel.currentUser != null) {
                viewModel.supportEvents.value = result.filter {
                    it.user.id == (viewModel.currentUser?.id ?: 0)
                }
            }

            // allChatsResult holds chats with users of every role. chatsResult, set below, holds
            // only the two roles other than the signed-in user's.
            viewModel.result.value = Result.Success(result)

            val doctor: List<ChatInfo> = result.filter { it.user.role == UserRoles.DOCTOR.value }

            val patient: List<ChatInfo> =
                result.filter { it.user.role == UserRoles.PATIENT.value }

            val consultant: List<ChatInfo> =
                result.filter { it.user.role == UserRoles.CONSULTANT.value }

            // For any other role, chatsResult keeps its previous value.
            when (viewModel.userRepository.getRole()) {
                UserRoles.CONSULTANT -> {
                    viewModel.chatsResult.value =
                        Result.Success(
                            (doctor + patient)
                                .sortedWith(ConsultantChatComparator())
                        )
                }
                UserRoles.PATIENT -> {
                    viewModel.chatsResult.value =
                        Result.Success(
                            (doctor + consultant)
                                .sortedWith(PatientChatComparator())
                        )
                }
                UserRoles.DOCTOR -> {
                    viewModel.chatsResult.value =
                        Result.Success(
                            (consultant + patient)
                                .sortedWith(DoctorChatComparator())
                        )
                }
                else -> Unit
            }
        }
    }

    class ChatListItemAdder constructor(
        private val viewModel: ConsultationChatsViewModel,
        private val users: List<IUser>,
        private val conversations: List<IConversation>,
        private val user: User,
        private val voxUser: IUser,
        private val resultList: MutableList<ChatInfo>,
    ) {

        /**
         * Returns null when no conversation has the matched user as a participant. If no user
         * matched the name, null is also returned.
         */
        suspend fun add(): Boolean? {
            val foundUser = users.find { it.name.toUsername() == user.melbevexUsername }
            foundUser?.let {
                // The user entity is written to the database before the conversation lookup, so it
                // is stored even when the method returns null.
                viewModel.database.userDao().insert(
                    VoxMapper.INSTANCE.toUser(
                        it,
                        user
                    )
                )
            }

            val conversation = conversations.find { conversation ->
                val participantIds = conversation.participants.map { participant ->
                    participant.imUserId
                }
                participantIds.contains(foundUser?.imId)
            } ?: return null

            val result = with(viewModel.voxSession) { conversation.getUnreadMessagesCountAndLastMessage(voxUser) }
            val event = result.second
            return resultList.add(
                ChatInfo(
                    user,
                    conversation,
                    result.first,
                    event
                )
            )

        }
    }

    // newest message first
    class PatientChatComparator : Comparator<ChatInfo> {
        /**
         * A chat with no message event counts as timestamp 0, so it sorts last. For example,
         * timestamps 5, none and 9 sort as 9, 5, none. sortedWith is stable, so ties keep their
         * concatenation order.
         */
        override fun compare(a: ChatInfo, b: ChatInfo): Int =
            (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
    }

    class ConsultantChatComparator : Comparator<ChatInfo> {
        override fun compare(a: ChatInfo, b: ChatInfo): Int =
            (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
    }

    class DoctorChatComparator : Comparator<ChatInfo> {
        override fun compare(a: ChatInfo, b: ChatInfo): Int =
            (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
    }

    class EmitStatusLoop {
        // re-sends the online status every 10 seconds while logged in
        suspend fun run() {
            val messenger = Melbevex.getMessenger()

            // Login is checked only before each send, so after logout the loop can wait up to one
            // full delay before it ends.
            while (CallDependencies.clientManager.isLoggedIn()) {
                val handler = object : IMessengerCompletionHandler<IStatusEvent> {
                    override fun onSuccess(event: IStatusEvent?) {
                        event?.imUserId
                    }

                    override fun onError(event: IErrorEvent?) {
                        Logger.log("emitStatus ${event?.errorDescription}")
                    }
                }
                messenger.setStatus(true, handler)

                delay(10000)
            }
        }
    }

    class ChatRecencyComparatorA : Comparator<ChatInfo> {
        override fun compare(a: ChatInfo, b: ChatInfo): Int {
            return (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
        }
    }

    class ChatRecencyComparatorB : Comparator<ChatInfo> {
        override fun compare(a: ChatInfo, b: ChatInfo): Int {
            return (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
        }
    }

    class ChatRecencyComparatorC : Comparator<ChatInfo> {
        override fun compare(a: ChatInfo, b: ChatInfo): Int {
            return (b.messageEvent?.timestamp ?: 0L).compareTo(a.messageEvent?.timestamp ?: 0L)
        }
    }
}
