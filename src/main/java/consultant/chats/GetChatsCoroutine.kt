/*
 * Builds the consultation chat list for the signed-in user and publishes it on the view model. It
 * looks up the user on voxSession by username and loads their direct conversations. It saves those
 * conversations and their participants to the local database, then resolves the other participants
 * through voxSession and consultantChatRepository. One launched job per fetched user fills a
 * shared ChatInfo list, and all jobs are joined before anything is read. Every early exit still
 * sets result to an empty Success, so observers always get a value.
 */
package consultant.chats

import app.base.Result
import app.chat4.ChatInfo
import app.chat4.VoxMapper
import app.util2.StringDateKt.emailLocalPart
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

class GetChatsCoroutine(
    private val viewModel: ConsultationChatsViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val username = viewModel.userRepository.getMelbevexUserName()
        // The user's imId is stored before the opponent filter below, which compares participants
        // against tokenRepository.getUserId().
        val me = viewModel.voxSession.requestUser(username).also {
            if (it != null) viewModel.tokenRepository.setUserId(it.imId)
        }
        if (me == null) {
            Logger2.warning("Error receiving user in voxi by username: $username")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        // A null conversationList is treated the same as an empty one.
        val ids = me.conversationList ?: emptyList()
        if (ids.isEmpty()) {
            Logger2.info("Chats ids list is empty. Do nothing...")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        // A null response and a list with no direct conversations both end in the empty result
        // below.
        val chats = viewModel.voxSession.requestConversationsByUuids(ids)
            ?.filter { it.isDirect } ?: emptyList()
        if (chats.isEmpty()) {
            Logger2.warning("Chats list is empty. Abort...")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        // A failure while collecting opponent ids is only logged, and loading continues.
        try {
            viewModel.setOpponentIds(chats.flatMap {
                it.participants
                    .filter { it.imUserId != viewModel.tokenRepository.getUserId() }
                    .map { it.imUserId }
            })
        } catch (e: Exception) {
            Logger2.error(e)
        }

        // Conversations and their participants are stored before any remote user lookup, so they
        // stay saved even if a later step exits early.
        val convoEntity = chats.map { VoxMapper.INSTANCE.toConversation(it) }
        viewModel.database.conversationDao().insertAll(convoEntity)
        chats.forEach { convo ->
            convo.participants
                .map { VoxMapper.INSTANCE.toParticipantInfo(it, convo.uuid) }
                .let { viewModel.database.participantDao().insertAll(it) }
        }
        // The first participant of each chat that is not the current user
        val opponentParticipants = chats.mapNotNull {
            // A chat whose participants are all the current user yields null, and mapNotNull drops
            // it.
            it.participants.firstOrNull { user ->
                user.imUserId != me.imId
            }
        }
        if (opponentParticipants.isEmpty()) {
            Logger2.warning("Opponents ids list is empty. Abort...")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        val opponents = viewModel.voxSession.requestUsersByImIds(opponentParticipants.map {
            it.imUserId
        })
        if (opponents.isEmpty()) {
            Logger2.warning("Opponents users list is empty. Abort...")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        // Opponents whose name gives no emailLocalPart are skipped rather than failing the fetch.
        val usernames = opponents.mapNotNull { emailLocalPart(it.name) }
        val urbanUsers = viewModel.consultantChatRepository.fetchUsers(usernames)
        if (!urbanUsers.isSuccessful) {
            Logger2.warning("Urban users list is empty. Abort...")
            viewModel.result.value = Result.Success(emptyList())
            return
        }
        val chatInfos = mutableListOf<ChatInfo>()
        val jobs = mutableListOf<Job>()
        // A successful response with a null body launches no jobs, so an empty chatInfos is
        // published as Success.
        urbanUsers.body()?.forEach { user ->
            val job = scope.launch {
                ConsultationChatsViewModel.ChatListItemAdder(
                    users = opponents,
                    conversations = chats,
                    user = user,
                    viewModel = viewModel,
                    voxUser = me,
                    resultList = chatInfos
                ).add()
            }
            jobs.add(job)
        }
        // Every job must finish before chatInfos is counted, filtered or published.
        jobs.forEach { it.join() }
        viewModel.updateCountUnreadMessages()
        // supportEvents changes only when currentUser has an id, and it keeps only chats whose
        // user has that same id.
        viewModel.currentUser?.id?.let { userId ->
            viewModel.supportEvents.value = chatInfos
                .filter { it.user.id == userId }.toList()
        }

        // result gets all chats, including users outside the three roles below, while chatsResult
        // gets only role-filtered chats.
        viewModel.result.value = Result.Success(chatInfos)
        val doctor = chatInfos.filter { it.user.role == UserRoles.DOCTOR.value }
        val patients = chatInfos.filter { it.user.role == UserRoles.PATIENT.value }
        val consultant = chatInfos.filter { it.user.role == UserRoles.CONSULTANT.value }
        // Each role sees the other two roles' chats, each sorted by its own comparator. For
        // example, a PATIENT gets doctor plus consultant chats. Any other role leaves chatsResult
        // unchanged.
        when (viewModel.userRepository.getRole()) {
            UserRoles.CONSULTANT -> viewModel.chatsResult.value = Result.Success(
                (doctor + patients).sortedWith(ConsultationChatsViewModel.ChatRecencyComparatorB())
            )

            UserRoles.PATIENT -> viewModel.chatsResult.value = Result.Success(
                (doctor + consultant).sortedWith(ConsultationChatsViewModel.ChatRecencyComparatorA())
            )

            UserRoles.DOCTOR -> viewModel.chatsResult.value = Result.Success(
                (consultant + patients).sortedWith(ConsultationChatsViewModel.ChatRecencyComparatorC())
            )

            else -> {}
        }
    }
}
