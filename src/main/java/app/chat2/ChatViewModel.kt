/*
 * Opens a chat dialog for a stored user once the messaging client reports a login. setUser and
 * startEmergencyConsultation go through startLogin, which turns loading on, records whether a
 * dialog is wanted and asks the client manager to reconnect. The login callbacks read that flag
 * and, if it is set, run loadDialogByJalvelixId on the IO dispatcher. That lookup marks the found
 * conversation as selected and posts success or an error to dialogLiveData. The model registers
 * itself as a client listener when built and unregisters in onCleared, and each cancel, close or
 * failure callback clears loading.
 */
package app.chat2

import com.melbevex.sdk.messaging.IConversation
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.Result
import app.base.SingleLiveEvent
import app.calls2.CallDependencies
import app.chat3.Repository
import app.chat3.VoxClientListener
import app.chat3.VoxClientManager
import app.chat4.ChatInfo
import logging.Logger2
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.melbevex.sdk.client.LoginError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel(
    private val userRepository: UserPreferences
) : BaseViewModel<ChatInfo, String>(), VoxClientListener {

    private val chatRepository: Repository = CallDependencies.repository
    private val melbevexClient: VoxClientManager = CallDependencies.clientManager
    val dialogLiveData = SingleLiveEvent<Result<ChatInfo, String>>()

    /**
     * Written by startLogin and cleared by the first login callback that starts a load, so a later
     * login report loads nothing unless startLogin asks again.
     */
    private var shouldLoadDialog = false

    private var user: User? = null

    init {
        melbevexClient.addListener(this)
    }

    fun getJalvelixId() = userRepository.getId()

    fun getUserRoles() = userRepository.getRole()

    fun setUser(user: User) {
        this.user = user
        startLogin(shouldLoadDialog = true)
    }

    /** Marks the conversation of an opened chat as the selected one. */
    fun saveCurrentConversation(conversation: IConversation) {
        chatRepository.setSelectedConversation(conversation.getUUID())
    }

    /** An emergency consultation opens the chat with the user set last. */
    fun startEmergencyConsultation() {
        startLogin(shouldLoadDialog = true)
    }

    /**
     * Loading stays on until a listener callback or the dialog coroutine turns it off, so any path
     * that ends without such a callback leaves loading set.
     */
    fun startLogin(shouldLoadDialog: Boolean) {
        setLoading(true)
        this.shouldLoadDialog = shouldLoadDialog
        melbevexClient.reconnect(false)
    }

    private fun loadDialogByJalvelixId() {
        // Without a user there is nothing to look up, so no coroutine starts and loading is
        // cleared here.
        if (user == null) {
            setLoading(false)
            return
        }

        Logger2.log("getDialogByJalvelixIdInner: $user")
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The field is read again because setUser can change it after the check above;
                    // if it is null by now, nothing is posted, and the finally block still clears
                    // loading.
                    val currentUser = this@ChatViewModel.user ?: return@withContext
                    val userName = userRepository.getFormattedChatName()
                    val dialog =
                        chatRepository.getChatInfoByUser(
                            userName,
                            currentUser,
                            true,
                        )

                    if (dialog != null) {
                        // Only the selection step switches to the main thread, while the results
                        // below use postValue, which is allowed from the IO thread.
                        withContext(Dispatchers.Main) { CallDependencies.repository.setSelectedConversation(
                            dialog.conversation.getUUID()
                        ) }
                        dialogLiveData.postValue(Result.Success(dialog))
                    } else {
                        dialogLiveData.postValue(Result.Error("Чат не найден"))
                    }
                }
            } catch (e: Exception) {
                // A failed lookup reports through the base result, not dialogLiveData, so
                // observers of dialogLiveData get no value in that case.
                setResult(Result.Error("Internal error"))
            } finally {
                setLoading(false)
            }
        }
    }

    override fun onAlreadyLoggedIn(userName: String, chatClient: Boolean) {
        super.onAlreadyLoggedIn(userName, chatClient)
        Logger2.log("onAlreadyLoggedIn: ${this.user}")
        // The flag is cleared after the load starts, and loading then stays on until the
        // coroutine's finally block.
        if (shouldLoadDialog) {
            loadDialogByJalvelixId()
            shouldLoadDialog = false
        } else {
            setLoading(false)
        }

    }

    override fun onLoginSuccess(userName: String) {
        super.onLoginSuccess(userName)
        Logger2.log("onLoginSuccess: ${this.user}")
        if (shouldLoadDialog) {
            loadDialogByJalvelixId()
            shouldLoadDialog = false
        } else {
            setLoading(false)
        }
    }

    override fun onLoginCanceled() {
        super.onLoginCanceled()
        setLoading(false)
    }

    override fun onCleared() {
        // Undoes the registration made in init.
        melbevexClient.removeListener(this)
        super.onCleared()
    }

    override fun onConnectionClosed() {
        super.onConnectionClosed()
        setLoading(false)
    }

    override fun onConnectionFailed(message: String?) {
        super.onConnectionFailed(message)
        setLoading(false)
    }

    // Вызывается при ошибке авторизации
    override fun onLoginFailed(error: LoginError) {
        super.onLoginFailed(error)
        setLoading(false)

    }
}
