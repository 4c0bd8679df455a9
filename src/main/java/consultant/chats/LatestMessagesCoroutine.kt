/*
 * Loads conversation summaries for the stored user id, keyed by conversationUUID in a sorted map.
 * Unread counts are computed against the previous sortedDialogs before those are replaced.
 */
package consultant.chats

import app.helpers.countUnread

class LatestMessagesCoroutine(private val viewModel: ConsultationChatsViewModel) {
    operator fun invoke() {
        val sortedDialogs = viewModel.database.participantDao().getConversationSummaries(
            viewModel.tokenRepository.getUserId()
        ).associateBy { it.conversationUUID }.toSortedMap()
        viewModel.unreadCounts.postValue(sortedDialogs.countUnread(viewModel.sortedDialogs))
        viewModel.setSortedDialogs(sortedDialogs)
    }
}
