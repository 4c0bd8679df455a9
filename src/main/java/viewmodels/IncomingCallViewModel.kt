package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.CallConfig
import app.calls2.CallDependencies
import consultant.chats.ChatRemoteDataSource
import kotlinx.coroutines.launch
import util.emailLocalPart

/**
 * The incoming-call screen's state over the call manager: answer or decline the ringing call, and
 * events for its connection and its end. The caller's avatar is his app user's, found by his
 * melbevex user name.
 */
class IncomingCallViewModel(private val chatUsers: ChatRemoteDataSource) : ViewModel() {

    private val callManager: CallConfig = CallDependencies.melbevexCallManager
    private val connected = MutableLiveData<Unit>()
    private val ended = MutableLiveData<Unit>()
    private val name = MutableLiveData<String>()
    private val avatar = MutableLiveData<String>()

    /**
     * Listens to the call manager and shows the caller; call once the observers are attached.
     */
    fun start() {
        callManager.setOnConnectedListener { connected.value = Unit }
        callManager.setOnCallEndedListener { _, _ -> ended.value = Unit }
        name.value = callManager.user()
        val caller = callManager.caller().emailLocalPart() ?: return
        viewModelScope.launch {
            runCatching { chatUsers.fetchUsers(listOf(caller)).body()?.firstOrNull()?.avatar }
                .getOrNull()?.takeIf { it.isNotEmpty() }?.let { avatar.value = it }
        }
    }

    fun acceptCall() = callManager.answerIncomingCall(false)

    fun declineCall() = callManager.declineIncomingCall()

    fun connectedEvent(): LiveData<Unit> = connected

    fun endedEvent(): LiveData<Unit> = ended

    fun callerName(): LiveData<String> = name

    fun callerAvatar(): LiveData<String> = avatar
}
