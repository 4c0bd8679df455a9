/*
 * Logs the user into the chat client held by CallDependencies.clientManager and, when the client
 * reports an invalid username, registers that user through MelbevexApi and tries again. The view
 * model adds itself as a client listener in init and removes itself in onCleared, so it gets
 * callbacks only while it is alive. login() does nothing if a session already exists and otherwise
 * asks the client to reconnect. The result comes back later through the listener callbacks, most
 * of which only log. Credentials, the chat name and the full name are read from UserPreferences
 * inside a viewModelScope coroutine.
 */
package app.melbevex.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Result
import app.calls2.CallDependencies
import app.chat3.MelbevexListener
import app.state.UserPreferences
import com.melbevex.sdk.client.LoginError
import kotlinx.coroutines.launch
import logging.Logger2
import melbevex.MelbevexApi

class MelbevexLoginViewModel(
    private val melbevexApi: MelbevexApi,
    private val userRepository: UserPreferences
) : ViewModel(), MelbevexListener {

    init {
        // This registration pairs with the removal in onCleared; without that removal the client
        // manager would keep calling a cleared view model.
        CallDependencies.clientManager.addListener(this)
    }

    override fun onCleared() {
        super.onCleared()

        CallDependencies.clientManager.removeListener(this)
    }

    /**
     * Handles login logic
     */
    fun login() {
        // Logged in already
        if (CallDependencies.clientManager.isLoggedIn()) {
            Logger2.log("Already logged in voxi. Do nothing...")
            return
        }

        Logger2.log("Trying to log in in voxi...")
        // Nothing is returned here; success or failure arrives later through onLoginSuccess or
        // onLoginFailed.
        CallDependencies.clientManager.reconnect(false)
    }

    /******************************************** MelbevexListener ******************************************************/

    override fun onConnectionEstablished() {
        super.onConnectionEstablished()
    }

    override fun onConnectionClosed() {
        super.onConnectionClosed()
        Logger2.log("onConnectionClosed")
    }

    override fun onConnectionFailed(error: String) {
        super.onConnectionFailed(error)
        Logger2.log("onConnectionFailed: $error")
    }

    override fun onLoginSuccess(displayName: String) {
        super.onLoginSuccess(displayName)
        Logger2.log("onLoginSuccess: $displayName")
    }

    override fun onLoginFailed(error: LoginError) {
        super.onLoginFailed(error)
        Logger2.log("onLoginFailed: $error")
        // INVALID_USERNAME- неверное имя пользователя (возникает когда пытаешься залогиниться невалидным юзернеймом)
        if (error == LoginError.INVALID_USERNAME) {
            Logger2.log("AuthError.InvalidUsername received. Will try to create new user...")
            // А значит юзера нет, пора его создавать

            viewModelScope.launch {
                // Имя пользователя в чате
                val (chatLogin, chatPassword) = userRepository.getChatCredentials()
                // Идентификатор чата
                val chatName = userRepository.getChatName()
                // Полное имя пользователя
                val fullName = userRepository.getFullName()

                // Идентификаторы приложения и аккаунта Melbevex, API-ключ
                val createUserResult = melbevexApi.createUser(
                    chatName,
                    fullName,
                    chatPassword,
                    0,
                    0,
                    "YOUR_MELBEVEX_API_KEY"
                )

                // On success login() runs again and reaches reconnect; if that attempt fails with
                // INVALID_USERNAME again, this branch starts another creation request.
                if (createUserResult.isSuccessful) {
                    Logger2.log("User [$chatLogin] created. Try to login...")
                    login()
                } else {
                    // A null error body becomes an empty message, and the failure is only logged,
                    // so nothing is reported to the UI.
                    Logger2.error("Error during creating user: ${Result.Error(createUserResult.errorBody()?.string() ?: "")}")
                }
            }
        }
    }


}
