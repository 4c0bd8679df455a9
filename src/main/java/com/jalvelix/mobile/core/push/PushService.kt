/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app actions. onMessageReceived
 * routes each message by its data keys. Chat payloads are parsed into a PushEvent, the sender is
 * looked up over the network and a notification is posted. Call payloads go to
 * CallDependencies.clientManager, and anything else becomes a notification built from the message
 * itself. Both notification paths go through showNotification and postNotification, which attach a
 * PushState to a MainActivity intent. onNewToken records each new token in PushTokenStorage and,
 * when a session token exists, uploads it on a background coroutine, tracking the result in the
 * uploaded flag.
 */
package com.jalvelix.mobile.core.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt.fi
import com.jalvelix.mobile.core.data.remote.models.push.PushEvent
import com.jalvelix.mobile.core.data.remote.models.push.PushRequest
import com.jalvelix.mobile.features.main.MainActivity
import consultant.chats.ChatRemoteDataSource
import app.calls2.CallDependencies
import app.state.PushTokenStorage
import app.state.TokenStorage
import app.state.UserPreferences
import util.emailLocalPart
import com.google.gson.Gson
import com.google.gson.JsonParseException
import push.PushState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushRepository
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dependencies come from Koin through inject(), which resolves each one lazily on first access.
 */
class PushService : FirebaseMessagingService(), KoinComponent {
    private val json: Gson = Gson()
    private val sessionStore: TokenStorage by inject()
    private val tokenApi: PushRepository by inject()
    private val pushTokenStore: PushTokenStorage by inject()
    private val profileStore: UserPreferences by inject()
    private val voxiUserApi: ChatRemoteDataSource by inject()

    /**
     * Used for payloads with neither a chat key nor a call key. With no event and no sender known,
     * showNotification falls back to the title and text carried in the PushState.
     */
    private fun notifyFromPush(message: RemoteMessage) {
        val pushState = PushState(
            remoteMessage = message,
            isPatient = profileStore.isPatient,
            pushEvent = null,
            patient = null
        )
        showNotification(applicationContext, pushState, null)
    }

    private fun handleMelbeVexMessage(message: RemoteMessage) {
        // A payload that fails to parse is logged and treated like a missing event, so the method
        // returns without notifying.
        val pushEvent: PushEvent? = try {
            json.fromJson(message.data["melbevex_im"], PushEvent::class.java)
        } catch (e: JsonParseException) {
            Logger2.error("Failed to process push notification: ${e.message}")
            null
        }

        val event = pushEvent?.event ?: return

        // The user lookup is a network call, so it runs on the IO dispatcher outside the FCM
        // callback. Any exception here is logged and nothing is shown.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each early return drops the notification: no login derived from the sender, an
                // unsuccessful response, or an empty user list.
                val login = event.sender.emailLocalPart() ?: return@launch
                val response = voxiUserApi.fetchUsers(listOf(login))
                if (!response.isSuccessful) return@launch
                val user = response.body()?.firstOrNull() ?: return@launch
                val pushState = PushState(
                    remoteMessage = message,
                    isPatient = profileStore.isPatient,
                    pushEvent = pushEvent,
                    patient = user
                )

                // The notification is posted only while CallDependencies is not initialized.
                if (!CallDependencies.INSTANCE.isInitialized) {
                    showNotification(applicationContext, pushState, user)
                }
            } catch (e: Exception) {
                Logger2.error("Error receiving urban user by voxi login")
            }
        }
    }

    private fun showNotification(context: Context, pushState: PushState, user: User?) {
        val resultIntent = Intent(this, MainActivity::class.java).apply {
            putExtra(EXTRA_PUSH_STATE, pushState)
        }
        // The back stack is built from MainActivity's declared parent chain with the result intent
        // on top, so pressing back from the opened screen follows that chain.
        val resultPendingIntent = TaskStackBuilder.create(this).run {
            addParentStack(MainActivity::class.java)
            addNextIntent(resultIntent)
            this
        }

        // For a chat push the title is fi(user), falling back to the PushState title when fi
        // returns null. For example, a found user with fi returning null still gives
        // pushState.title.
        val title = if (user == null) pushState.title else fi(user) ?: pushState.title
        val text = if (user == null) pushState.text else {
            val text = pushState.pushEvent?.event?.text.orEmpty()
            // Chat text that is empty or only whitespace is replaced by the incoming_message
            // string.
            text.ifBlank { getString(R.string.incoming_message) }
        }

        postNotification(resultPendingIntent, context, title, text)
    }

    private fun postNotification(
        resultPendingIntent: TaskStackBuilder,
        context: Context,
        title: String,
        text: String
    ) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // whose extras are replaced by the latest PushState. The !! throws if no PendingIntent is
        // returned.
        val resultPending = resultPendingIntent.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )!!
        val notification = NotificationCompat.Builder(context, NOTIFY_CHANNEL)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(text)
                    .setSummaryText(title)
            )
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(Color.WHITE)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentIntent(resultPending)
            .setAutoCancel(true)
            .build()
        val notificationManager = context
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1 makes each new notification replace any still shown, so at most one from
        // this service is visible.
        notificationManager.notify(1, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger2.info("FCM onMessageReceived")
        val data = remoteMessage.data

        // Chat pushes ("melbevex_im") are checked before call pushes ("melbevex"); any other
        // payload becomes a generic notification.
        if (data.containsKey("melbevex_im")) {
            handleMelbeVexMessage(remoteMessage)
        } else if (data.containsKey("melbevex")) {
            CallDependencies.clientManager.handlePushMessage(data)
        } else {
            // Generic notifications are skipped when no session token is stored.
            if (sessionStore.getRegisterToken().isEmpty()) return
            notifyFromPush(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger2.info("onNewToken")
        CallDependencies.clientManager.registerPushToken(token)

        // Actual save action
        pushTokenStore.setRegisterToken(token)
        // The token is marked as not uploaded before any early return, so the flag stays false
        // when the upload below is skipped.
        pushTokenStore.setUploaded(false)

        // An upload needs both a stored session token and a non-empty FCM token.
        if (sessionStore.getRegisterToken().isEmpty()) return
        if (token.isEmpty()) return

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A successful response sets the flag to true; a failed response or any exception
                // sets it back to false.
                val response = tokenApi.sendPush(PushRequest(token, "android"))

                if (response.isSuccessful) {
                    pushTokenStore.setUploaded(true)
                    Logger2.info("Successfully uploaded firebase token")
                } else {
                    pushTokenStore.setUploaded(false)
                    Logger2.info("Failed uploading firebase token")
                }
            } catch (exception: Exception) {
                pushTokenStore.setUploaded(false)
                Logger2.error("Error during uploading firebase token")
            }
        }
    }

    companion object {
        private const val EXTRA_PUSH_STATE = "push_state"
        /**
         * On Android 8 and later, a notification posted to a channel id the app has not created is
         * not displayed.
         */
        private const val NOTIFY_CHANNEL = "jalvelix_notify_666"
    }
}
