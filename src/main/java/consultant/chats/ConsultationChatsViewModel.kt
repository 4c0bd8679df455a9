package consultant.chats

import androidx.lifecycle.ViewModel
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
import app.messaging.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import util.toUsername
import java.util.Comparator

class ConsultationChatsViewModel(val consultantChatRepository: ChatRemoteDataSource) : ViewModel() {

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
                CallDependencies.getRepository().getChats().value ?: return
            val chats = viewModel.getDatabase().getConversationDao().getAll()
            val result: MutableList<ChatInfo> =
                java.util.ArrayList<ChatInfo>()

            // The signed-in user's own entry is left out of the user list, but the loop below
            // still walks every cached entry.
            val myChats = chats.filter {
                it.imUserId != viewModel.tokenRepository.id
            }.map {
                it.imUserId
            }
            viewModel.setUsers(myChats)

            viewModel.updateCountUnreadMessages()
            val messages = viewModel.getDatabase().getMessagesDao().getAll(viewModel.tokenRepository.id)

            android.util.Log.d(
                "voxiId",
                viewModel.tokenRepository.id.toString()
            )

            for (user in chats) {

                // conversations in which this user takes part
                val ucs = participantChats.filter { chat ->
                    val participant = chat.participants.find { it.imUserId == user.imUserId }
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
                    val event = message?.message2?.action
                    // If the cached entry has no user, continue skips this conversation before
                    // anything is added.
                    result.add(ChatInfo.create(user.user ?: continue,
                        conversation,
                        message?.countUnread ?: 0L,
                        event
                    ))
                }
            }

            if (viewModel.getCurrentUser() != null) {
                viewModel.searchQuery.value = result.filter {
                    it.user.id == (viewModel.getCurrentUser()?.id ?: 0)
                }.firstOrNull()
            }

            // allChatsResult holds chats with users of every role. chatsResult, set below, holds
            // only the two roles other than the signed-in user's.
            viewModel.allChatsResult.value = Result.Success(result)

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
                viewModel.getDatabase().getConversationDao().insert(
                    VoxMapper.toUserEntity(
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

            val result = viewModel.voxSession.getUnreadCountAndLastMessage(conversation, voxUser)
            val event = result.second
            return resultList.add(
                ChatInfo.create(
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
            while (CallDependencies.getClientManager().isLoggedIn()) {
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
