/*
 * Sets up process-wide state when the app starts. onCreate stores the instance for the companion
 * accessor and starts Koin with four modules. It then wires the call stack, registers a
 * notification channel and initializes the date-time library. initServices builds one call SDK
 * client and hands it, along with notification, camera, resource, client-manager and repository
 * objects, to CallDependencies.INSTANCE. The Application also observes the process lifecycle, so
 * foreground and background transitions flip that holder's initialized flag.
 */
package com.jalvelix.mobile

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.threetenabp.AndroidThreeTen
import app.call.CallConfig
import app.calls2.CallDependencies
import app.calls2.NotificationConfig
import app.calls2.ResourceProvider
import app.chat3.Repository
import app.chat3.VoxClientManager
import di.ChatModule
import di.DataModule
import app.di2.NetworkModule
import di.ServiceModule
import com.google.firebase.FirebaseApp
import com.jalvelix.mobile.features.main.video_calling.melbevex.call.MelbevexCallActivity
import com.jalvelix.mobile.features.main.video_calling.melbevex.incoming_call.MelbevexIncomingCallActivity
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.call.VideoFlags
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.IClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.util.concurrent.Executors
import logging.Logger2

class JalvelixApp : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance works for code run later in onCreate; reading the lateinit
        // field before this line throws.
        instance = this
        startKoin {
            // Level.NONE turns off Koin's own log output.
            androidLogger(Level.NONE)
            androidContext(this@JalvelixApp)
            modules(
                listOf(
                    ChatModule.getModule(),
                    DataModule.getModule(),
                    NetworkModule.getModule(),
                    ServiceModule.getModule()
                )
            )
        }
        initServices()
        createNotificationChannel2(this)
        AndroidThreeTen.init(this)
    }

    /**
     * Lint's API-level warning is suppressed here; the runtime SDK_INT check below keeps the API
     * 26 classes from being touched on older devices.
     */
    @SuppressLint("NewApi")
    private fun createNotificationChannel2(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Acme Notification"
            val description = "Acme Message"
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            // The string id is the key a notification must name to get these settings, and
            // IMPORTANCE_HIGH allows heads-up display.
            val channel = NotificationChannel("jalvelix_notify_666", name, importance)
            channel.description = description
            // USAGE_NOTIFICATION with CONTENT_TYPE_SONIFICATION plays the sound as a notification
            // sound rather than as media.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            channel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                audioAttributes
            )
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.enableVibration(true)
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Creating a channel whose id already exists performs no operation, so running this on
            // every launch adds no duplicates.
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Order matters: the single client must exist before the call manager and client manager that
     * take it, and the repository is attached as a listener before both are published to
     * CallDependencies.
     */
    private fun initServices() {

        FirebaseApp.initializeApp(applicationContext)

        // The same client instance is shared by the call manager and the client manager below, and
        // it gets its own single-thread executor.
        val clientInstance: IClient = Melbevex.getClientInstance(
            Executors.newSingleThreadExecutor(),
            applicationContext,
            ClientConfig().apply {
                forceRelayTraffic = true
                packageName = getPackageName()
            })
        // The app name from resources is passed as the display name for notifications that have no
        // user name.
        CallDependencies.INSTANCE.setNotificationHelper(
            NotificationConfig(
                context = applicationContext,
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
                defaultUserDisplayName = getString(R.string.app_name)
            )
        )
        CallDependencies.INSTANCE.setMelbevexCallManager(
            CallConfig(
                context = applicationContext,
                client = clientInstance,
                sendVideoByDefault = VideoFlags(true, false),
                callActivityClass = MelbevexCallActivity::class.java,
                incomingCallActivityClass = MelbevexIncomingCallActivity::class.java
            )
        )
        // The camera manager comes from the SDK and is published through the same holder as the
        // other call objects.
        val cameraManager = Melbevex.getCameraManager(applicationContext)
        CallDependencies.INSTANCE.setCameraManager(cameraManager)
        CallDependencies.INSTANCE.setResource(ResourceProvider(applicationContext))
        val clientManager = VoxClientManager(clientInstance, applicationContext);
        val repository = Repository(applicationContext)
        // Registering the repository makes it receive the client manager's listener callbacks from
        // the start.
        clientManager.addListener(repository)
        CallDependencies.INSTANCE.setClientManager(clientManager)
        CallDependencies.INSTANCE.setRepository(repository)

        // Observing the process lifecycle fires the callbacks below once for the whole app rather
        // than once per activity; ON_STOP arrives with a short delay after the last activity
        // stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Backgrounding clears the shared initialized flag, and onAppForegrounded sets it again on
     * every return to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        CallDependencies.INSTANCE.setInitialized(false)
        Logger2.log("VideoCallApplication::onAppBackgrounded")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        CallDependencies.INSTANCE.setInitialized(true)
        Logger2.log("VideoCallApplication::onAppForegrounded")
    }

    companion object {

        /**
         * Assigned only in onCreate; getInstance throws UninitializedPropertyAccessException if
         * called before that.
         */
        private lateinit var instance: JalvelixApp

        fun getInstance(): JalvelixApp {
            return instance
        }

    }
}
