/*
 * Builds the two call notifications with NotificationCompat and posts them to the notification
 * manager. The channel is registered when the object is created, before either show method can
 * post to it. Every builder and PendingIntent below reads CHANNEL_ID and FLAGS from the companion.
 */
package app.calls2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.call.CallActionReceiver
import com.jalvelix.mobile.R

/**
 * Posts the call notifications: the incoming call with answer and decline, and the ongoing call
 * with hang up. Both use one id, so each replaces the other and cancelNotification removes either.
 * The actions are broadcasts to CallActionReceiver.
 */
class NotificationConfig(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val defaultUserDisplayName: String
) {

    init {
        // Notification channels exist only from Android 8.0 (API 26). On older versions the
        // builder ignores the channel id, and the priority comes from setPriority alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, defaultUserDisplayName, NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    /**
     * fullScreenIntent opens the incoming-call screen; a null displayName shows the app name.
     */
    fun showIncomingCallNotification(fullScreenIntent: Intent, displayName: String?) {
        // Request code 0 keeps this PendingIntent apart from the ongoing call's, which uses 1. The
        // same PendingIntent serves both the tap and the full-screen launch.
        val contentIntent = PendingIntent.getActivity(context, 0, fullScreenIntent, FLAGS)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(displayName ?: defaultUserDisplayName)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setContentIntent(contentIntent)
            .setFullScreenIntent(contentIntent, true)
            .addAction(0, context.getString(R.string.answer_call), actionIntent(ACTION_ANSWER))
            .addAction(0, context.getString(R.string.reject_call), actionIntent(ACTION_DECLINE))
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * contentIntent brings back the call screen.
     */
    fun showOngoingCallNotification(contentIntent: Intent, displayName: String?) {
        // Unlike the incoming notification, an empty name also falls back here: "" gives
        // defaultUserDisplayName, while the incoming one would show an empty title. No priority is
        // set, so this one stays at the default.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(displayName?.ifEmpty { null } ?: defaultUserDisplayName)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 1, contentIntent, FLAGS))
            .addAction(0, context.getString(R.string.hang_up_call), actionIntent(ACTION_HANG_UP))
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Each action string gets its own request code from its hash. Answer, decline and hang up
     * therefore yield three separate PendingIntents, and asking again for the same action updates
     * the same one.
     */
    private fun actionIntent(action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            action.hashCode(),
            Intent(context, CallActionReceiver::class.java).setAction(action),
            FLAGS
        )

    companion object {
        private const val CHANNEL_ID = "jalvelix_calls"
        private const val NOTIFICATION_ID = 2
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        // FLAG_IMMUTABLE stops the receiving side from filling in the intent, and Android 12 and
        // later require a mutability flag on every PendingIntent.
        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        /** The action strings CallActionReceiver dispatches on. */
        const val ACTION_ANSWER = "action_answer_incoming_call"
        const val ACTION_DECLINE = "action_decline_incoming_call"
        const val ACTION_HANG_UP = "action_hangup_ongoing_call"
    }
}
