package app.call

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import app.articles.UsefulArticle
import app.attrs.ViewIds
import app.calls2.CallDependencies
import app.calls2.ConnectionState
import app.chat3.VoxClientManager
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.PushTokenStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.placeOf
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.push.PushService
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewExerciseActivity
import com.jalvelix.mobile.features.main.useful.articles.UsefulArticleDetailActivity
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.jalvelix.mobile.features.main.video_calling.melbevex.call.MelbevexCallActivity
import com.jalvelix.mobile.features.main.video_calling.melbevex.incoming_call.MelbevexIncomingCallActivity
import com.jalvelix.mobile.features.pincode.PinUsage
import com.jalvelix.mobile.features.pincode.PincodeAuthActivity
import com.melbevex.sdk.ChatAndCallTest
import com.melbevex.sdk.call.VideoFlags
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.client.IClient
import consultant.chats.ChatRemoteDataSource
import kotlinx.coroutines.runBlocking
import melbevex.MelbevexApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * Calls and pushes between two users (#16): the app's own client (A, made by JalvelixApp) and a
 * second SDK copy wrapped in the app's VoxClientManager and CallConfig (B, another device).
 * J68 start a call from a chat, J69 control it, J70 receive one (incoming screen, notification,
 * lock screen), J13 register the push token, J14 a push opens its target.
 */
@RunWith(RobolectricTestRunner::class)
class CallsAndPushesTest {

    @get:Rule
    val standIns = StandInsRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val prefs get() = koin.get<UserPreferences>()
    private val others = ArrayList<IClient>()

    /** The SDK keeps one client per process: an earlier test may have left it on a stand-in that is gone. */
    @Before
    fun freshClient() {
        val client = CallDependencies.melbevexCallManager.client
        if (client.clientState != ClientState.DISCONNECTED) {
            client.disconnect()
            waitFor { client.clientState == ClientState.DISCONNECTED }
        }
    }

    @After
    fun disconnect() {
        others.forEach { it.disconnect() }
        CallDependencies.melbevexCallManager.client.disconnect()
    }

    @Test
    fun aDoctorCallsAPatientFromTheChatAndControlsTheCall() {
        val bob = secondDevice("bob")
        standIns.post("/_stub/users", """{"role": "patient", "first_name": "Борис", "last_name": "Белов", "phone": 79005550302, "melbevex_username": "bob"}""")
        val main = startMain("79005550301", UserRoles.DOCTOR)
        val bobUser = runBlocking { koin.get<ChatRemoteDataSource>().fetchUsers(listOf("bob")).body()!!.single() }

        // J68: the chat's call button asks whether to call; confirmed, it opens the call screen, which calls bob.
        ActiveChatActivity.start(main, "", bobUser)
        val chat = build<ActiveChatActivity>(started(ActiveChatActivity::class.java))
        chat.findViewById<View>(ViewIds.ivChatCall).performClick()
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(chat.getString(R.string.are_you_sure_to_call), question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val callIntent = started(MelbevexCallActivity::class.java)
        assertFalse(callIntent.getBooleanExtra("is_incoming", true))
        val screen = build<MelbevexCallActivity>(callIntent)
        assertEquals(UserKt.fio(bobUser), text(screen, ViewIds.tv_username))
        waitFor { bob.ringing() }
        bob.calls.answerIncomingCall(false)
        waitFor { bob.calls.connectionState.value == ConnectionState.CONNECTED && toggle(screen, ViewIds.toggle_video).isClickable }
        waitFor { text(screen, ViewIds.tv_call_status).matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }

        // J69: mute, speaker and back to the earpiece, video on, the other camera, hang up.
        val calls = CallDependencies.melbevexCallManager
        val audio = app.getSystemService(AudioManager::class.java)
        toggle(screen, ViewIds.toggle_mic).performClick()
        assertTrue(calls.isMicMuted())
        assertFalse(toggle(screen, ViewIds.toggle_mic).isChecked)
        toggle(screen, ViewIds.toggle_speaker).performClick()
        assertTrue(audio.isSpeakerphoneOn)
        assertTrue(toggle(screen, ViewIds.toggle_speaker).isChecked)
        toggle(screen, ViewIds.toggle_speaker).performClick()
        assertFalse(audio.isSpeakerphoneOn)
        assertFalse(toggle(screen, ViewIds.toggle_speaker).isChecked)
        toggle(screen, ViewIds.toggle_video).performClick()
        waitFor { calls.videoSending.value == true }
        assertTrue(toggle(screen, ViewIds.toggle_video).isChecked)
        assertEquals(View.VISIBLE, screen.findViewById<View>(ViewIds.local_video_view).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(ViewIds.ll_switch_camera).visibility)
        val frontCamera = toggle(screen, ViewIds.toggle_camera).isChecked
        toggle(screen, ViewIds.toggle_camera).performClick()
        assertEquals(!frontCamera, toggle(screen, ViewIds.toggle_camera).isChecked)
        screen.findViewById<View>(ViewIds.btn_hang_up).performClick()
        waitFor { bob.ended.isNotEmpty() && screen.isFinishing }
        assertEquals(false, bob.ended.peek())
        assertEquals(ConnectionState.DISCONNECTED, bob.calls.connectionState.value)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun anIncomingCallRingsAndIsAnsweredOnTheIncomingCallScreen() {
        val bob = secondDevice("bob")
        val main = startMain("79005550311", UserRoles.DOCTOR)
        CallDependencies.INSTANCE.isInitialized = true // the app is in the foreground
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true) // the phone is locked
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        standIns.post("/_stub/users", """{"role": "patient", "first_name": "Борис", "phone": 79005550312, "melbevex_username": "bob", "avatar": "places/photo-1.png"}""")
        bob.call(prefs.chatUserName)
        val ringing = build<MelbevexIncomingCallActivity>(started(MelbevexIncomingCallActivity::class.java))
        assertEquals("Bob", text(ringing, ViewIds.tvName))
        waitFor { ringing.findViewById<ImageView>(ViewIds.civAvatar).drawable is BitmapDrawable } // bob's photo, not the placeholder
        // The photo is a photo's size, not the placeholder's dot; photo and name stand above decline and accept.
        val photo = placeOf(ringing.findViewById(ViewIds.civAvatar))
        assertTrue(photo.width() > 3 * ringing.getDrawable(R.drawable.ic_avatar_placeholder)!!.intrinsicWidth)
        val top = maxOf(photo.bottom, placeOf(ringing.findViewById(ViewIds.tvName)).bottom)
        assertTrue(listOf(ViewIds.btnDecline, ViewIds.btnAccept).all { placeOf(ringing.findViewById(it)).top > top })
        ringing.findViewById<View>(ViewIds.btnAccept).performClick()
        waitFor { bob.calls.connectionState.value == ConnectionState.CONNECTED && ringing.isFinishing }
        val callIntent = started(MelbevexCallActivity::class.java)
        assertTrue(callIntent.getBooleanExtra("is_incoming", false))
        val screen = build<MelbevexCallActivity>(callIntent)
        assertEquals("Bob", text(screen, ViewIds.tv_username))
        // At phone size the name, status, avatar and toggles show beside hang-up (the camera's only while video is sent).
        for (id in listOf(ViewIds.tv_username, ViewIds.tv_call_status, ViewIds.image_caller_avatar, ViewIds.toggle_mic, ViewIds.toggle_speaker, ViewIds.toggle_video, ViewIds.btn_hang_up))
            assertTrue(screen.findViewById<View>(id).run { isShown && height > 0 })

        bob.calls.hangUp()
        waitFor { screen.isFinishing }
        assertEquals(ConnectionState.DISCONNECTED, CallDependencies.melbevexCallManager.connectionState.value)
    }

    @Test
    fun inTheBackgroundACallIsDeclinedOrAnsweredFromTheNotificationAndTheLockScreenSkipsThePin() {
        val bob = secondDevice("bob")
        val main = startMain("79005550321", UserRoles.DOCTOR)
        val alice = prefs.chatUserName
        CallDependencies.INSTANCE.isInitialized = false // the app went to the background
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Declined from the notification: bob's call ends unanswered, the notification goes.
        bob.call(alice)
        waitFor { callNotification() != null }
        assertEquals("Bob", callNotification()!!.extras.getString(Notification.EXTRA_TITLE))
        action(callNotification()!!, R.string.reject_call).send()
        waitFor { bob.ended.isNotEmpty() }
        assertEquals(true, bob.ended.poll())
        assertEquals(null, callNotification())

        // Answered from the notification: the call screen opens on the ongoing call; hung up from
        // the ongoing-call notification.
        bob.call(alice)
        waitFor { callNotification() != null }
        action(callNotification()!!, R.string.answer_call).send()
        waitFor { bob.calls.connectionState.value == ConnectionState.CONNECTED }
        val callIntent = started(MelbevexCallActivity::class.java)
        assertTrue(callIntent.getBooleanExtra("is_ongoing", false))
        waitFor { callNotification()?.actions?.size == 1 }
        action(callNotification()!!, R.string.hang_up_call).send()
        waitFor { bob.ended.isNotEmpty() }
        assertEquals(false, bob.ended.poll())

        // From the lock screen, accepting a call opens the main screen over it without the PIN.
        val locked = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("should_accept_call", true)).setup().get()
        assertEquals(null, shadowOf(locked).nextStartedActivity)
        assertTrue(shadowOf(locked).showWhenLocked)
        assertTrue(notifications.allNotifications.none { it.category == Notification.CATEGORY_CALL })
    }

    @Test
    fun thePushTokenReachesTheBackendAndTheGateway() {
        val push = Robolectric.setupService(PushService::class.java)
        val tokens = koin.get<PushTokenStorage>()

        // Before sign-in the token is kept, not uploaded; the main screen uploads it and the
        // gateway gets it at login.
        push.onNewToken("fcm-token-1")
        assertFalse(tokens.isUploaded)
        startMain("79005550331", UserRoles.DOCTOR)
        waitFor { tokens.isUploaded }
        waitFor { standIns.gateway.pushTokens(prefs.chatUserName) == listOf("fcm-token-1") }

        // A new token while signed in goes to both at once.
        push.onNewToken("fcm-token-2")
        waitFor { standIns.gateway.pushTokens(prefs.chatUserName) == listOf("fcm-token-1", "fcm-token-2") }
        waitFor { devices().size == 2 }
        assertEquals(listOf("fcm-token-1", "fcm-token-2"), devices().map { it.get("registration_id").asString })
        assertTrue(devices().all { it.get("type").asString == "android" })
        assertTrue(tokens.isUploaded)
    }

    @Test
    fun aPushOpensItsTarget() {
        val bob = secondDevice("bob")
        standIns.post("/_stub/users", """{"role": "doctor", "first_name": "Борис", "last_name": "Белов", "phone": 79005550342, "melbevex_username": "bob"}""")
        val userId = startMain("79005550341", UserRoles.PATIENT).let { prefs.id }
        val exercise = standIns.post("/_stub/exercises", """{"name": "Наклоны", "description": "Медленно.", "image": "/media/tilt.png"}""").get("id").asInt
        val task = standIns.post("/_stub/user_course_exercises",
            """{"user": $userId, "user_course": 1, "exercise": $exercise, "scheduled_at": "2026-12-20T09:00:00"}""").get("id").asInt
        val push = Robolectric.setupService(PushService::class.java)

        // An exercise: the notification shows the push, and behind the PIN the assignments tab
        // and the exercise open.
        push.onMessageReceived(message("type" to "UserCourseExercise", "id" to "$task", "title" to "Упражнение", "body" to "Пора сделать наклоны"))
        assertEquals("Упражнение", notification().extras.getString(Notification.EXTRA_TITLE))
        var main = openFromNotification()
        assertEquals(R.id.iMyAssignments, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        assertEquals("Наклоны", started(OverviewExerciseActivity::class.java).getParcelableExtra<ExerciseTask>("exercise_task_data")!!.exercise.name)

        // An article: the useful tab and the article.
        push.onMessageReceived(message("type" to "ARTICLE", "id" to "1", "title" to "Статья", "body" to "Новая статья"))
        main = openFromNotification()
        assertEquals(R.id.iUseful, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        assertEquals("Как вести дневник головной боли",
            started(UsefulArticleDetailActivity::class.java).getParcelableExtra<UsefulArticle>("article_data")!!.title)

        // A chat message from bob while the app is in the background: the notification shows it,
        // and the chats tab and the chat with bob open.
        CallDependencies.INSTANCE.isInitialized = false
        val event = """{"event": {"event": "onSendMessage", "uuid": "m1", "conversation": "c1", "initiator": 1, "text": "Здравствуйте", "sender": "bob@app.acc.service.example", "seq": 1, "timestamp": 1}}"""
        push.onMessageReceived(message("melbevex_im" to event))
        waitFor { notification().extras.getString(Notification.EXTRA_TEXT) == "Здравствуйте" }
        main = openFromNotification()
        assertEquals(R.id.iChat, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        val chat = build<ActiveChatActivity>(started(ActiveChatActivity::class.java))
        assertTrue(chat.findViewById<TextView>(R.id.tvChatUserName).text.contains("Белов"))
        bob.client.disconnect()
    }

    // ---- helpers ----

    /** B: a second device with its own SDK copy, logged in by the app's manager; its calls go through the app's CallConfig. */
    private inner class Device(val client: IClient) {
        val calls = CallConfig(app, client, VideoFlags(false, false),
            MelbevexCallActivity::class.java, MelbevexIncomingCallActivity::class.java)
        val ended = LinkedBlockingQueue<Boolean>()
        private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        init {
            calls.setOnCallEndedListener { missed, _ -> ended.add(missed) }
        }

        fun call(user: String) {
            calls.login(user, "Bob", null, null)
            calls.connect()
        }

        /** B's call manager started its incoming-call screen or posted its notification. */
        fun ringing(): Boolean =
            shadowOf(app).peekNextStartedActivity()?.component?.className == MelbevexIncomingCallActivity::class.java.name ||
                notifications.getNotification(2) != null
    }

    private fun secondDevice(name: String): Device {
        val melbevex = ChatAndCallTest.SdkCopy().loadClass("com.melbevex.sdk.Melbevex")
        val client = melbevex.getMethod("getClientInstance", Executor::class.java, Context::class.java, ClientConfig::class.java)
            .invoke(null, Executors.newSingleThreadExecutor(), app, ClientConfig()) as IClient
        others.add(client)
        runBlocking { koin.get<MelbevexApi>().createUser(name, name.replaceFirstChar { it.uppercase() }, "pw-$name", 0, 0, "YOUR_MELBEVEX_API_KEY") }
        prefs.chatUserName = name
        prefs.chatPassword = "pw-$name"
        val manager = VoxClientManager(client, app)
        manager.reconnect(false)
        waitFor { manager.isLoggedIn() }
        prefs.chatUserName = ""
        prefs.chatPassword = ""
        return Device(client)
    }

    /**
     * Signs the phone in (SMS code -> token), as the PIN screen leaves it, and starts the main
     * screen, which logs the app's client in with the chat user its start syncs (J15).
     */
    private fun startMain(phone: String, role: UserRoles): MainActivity {
        val collection = if (role == UserRoles.DOCTOR) "doctors" else "users"
        val id = standIns.post("/_stub/$collection", """{"phone": $phone, "role": "${role.value}", "first_name": "Алиса", "last_name": "Орлова"}""").get("id").asInt
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        TokenStorage(app).registerToken =
            standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""").get("token").asString
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        prefs.pincode = "1357"
        prefs.setBiometric(PinUsage.USE)
        prefs.id = id
        prefs.role = role
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)).setup().get()
        waitFor { CallDependencies.clientManager.isLoggedIn() }
        return main
    }

    /** The launcher opened from the push notification: the PIN screen, the PIN typed, then the main screen it opens. */
    private fun openFromNotification(): MainActivity {
        val intent = shadowOf(notification().contentIntent).savedIntents.last()
        build<MainActivity>(intent)
        val screen = build<PincodeAuthActivity>(started(PincodeAuthActivity::class.java))
        val keys = listOf(ViewIds.btn0, ViewIds.btn1, ViewIds.btn2, ViewIds.btn3, ViewIds.btn4,
            ViewIds.btn5, ViewIds.btn6, ViewIds.btn7, ViewIds.btn8, ViewIds.btn9).map { screen.findViewById<Button>(it) }
        for (digit in "1357") keys.first { it.text.toString() == digit.toString() }.performClick()
        idle()
        return build(started(MainActivity::class.java))
    }

    /** The started screen of that class, waiting for it (the queue may also hold screens started around it). */
    private fun started(screen: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    private fun message(vararg data: Pair<String, String>): RemoteMessage =
        RemoteMessage.Builder("jalvelix@fcm.googleapis.com").setData(mapOf(*data)).build()

    /** The push notification (id 1). */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)!!

    /** The call notification (id 2), or null. */
    private fun callNotification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2)

    private fun action(notification: Notification, title: Int) =
        notification.actions.first { it.title.toString() == app.getString(title) }.actionIntent

    /** The signed-in user's devices on the backend. */
    private fun devices() = (URL(standIns.baseUrl + "/api/v1/devices/").openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Token " + TokenStorage(app).registerToken)
        JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject.getAsJsonArray("results").map { it.asJsonObject }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idle()
        return activity
    }

    private fun toggle(activity: Activity, id: Int) = activity.findViewById<ToggleButton>(id)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
}
