/*
 * Maps one messaging SDK conversation through VoxMapper into a database entity and inserts it with
 * the conversation DAO.
 */
package consultant.chats

import app.chat4.VoxMapper
import com.melbevex.sdk.messaging.IConversation

class SaveConversationCoroutine(
    private val viewModel: ConsultationChatsViewModel,
    private val conversation: IConversation
) {
    operator fun invoke() {
        viewModel.database.conversationDao().insert(
            VoxMapper.INSTANCE.toConversation(conversation)
        )
    }
}
