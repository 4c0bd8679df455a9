/*
 * Reloads chat infos for one stored conversation by uuid, doing nothing if no conversation
 * matches.
 */
package consultant.chats

class NewConversationCoroutine(
    private val viewModel: ConsultationChatsViewModel,
    private val uuid: String
) {
    operator fun invoke() {
        viewModel.database.conversationDao().getByUuid(uuid)?.let {
            viewModel.loadNewChatInfosFromDialog(it)
        }
    }
}
