/*
 * Records the given chat's conversation uuid as the selected conversation in
 * CallDependencies.repository.
 */
package consultant.chats

import app.calls2.CallDependencies
import app.chat4.ChatInfo

class SelectDoctorCoroutine(private val chatInfo: ChatInfo) {
    operator fun invoke() {
        CallDependencies.repository.setSelectedConversation(chatInfo.conversation.uuid)
    }
}
