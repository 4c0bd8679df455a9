package app.chat3

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.call.CallConfig
import app.calls2.CallDependencies
import app.calls2.ConnectionState
import app.chat4.VoxMapper
import app.melbevex.login.MelbevexLoginViewModel
import app.state.UserPreferences
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.video_calling.melbevex.call.MelbevexCallActivity
import com.jalvelix.mobile.features.main.video_calling.melbevex.incoming_call.MelbevexIncomingCallActivity
import com.melbevex.sdk.ChatAndCallTest
import com.melbevex.sdk.call.VideoFlags
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.IClient
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessenger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import melbevex.MelbevexApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * Two clients made and driven by the app's own code against the local gateway (J15 and the chat
 * and call core): they log in, exchange a chat message, and set up and end a call.
 *
 * App code on A's side: the SDK client JalvelixApp made, its VoxClientManager, Repository and
 * CallConfig from CallDependencies; the login is MelbevexLoginViewModel's, which creates the
 * unknown chat user through MelbevexApi.createUser and logs in again. On B's side (a second SDK
 * copy, as on a second device): the app's VoxClientManager (login with the stored credentials),
 * MessengerWrapper (the incoming message) and CallConfig (onIncomingCall, answerIncomingCall)
 * wrap that client; only B's chat user is created by the test, through the app's MelbevexApi.
 */
@RunWith(RobolectricTestRunner::class)
class TwoClientsTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun twoAppClientsChatAndCall() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val prefs = koin.get<UserPreferences>()

        // B: a second device, logged in by the app's manager with the credentials it stores.
        val (clientB, messengerB) = secondClient(app)
        runBlocking { koin.get<MelbevexApi>().createUser("bob", "Bob", "pw-bob", 0, 0, "YOUR_MELBEVEX_API_KEY") }
        prefs.chatUserName = "bob"
        prefs.chatPassword = "pw-bob"
        val managerB = VoxClientManager(clientB, app)
        managerB.reconnect(false)
        waitFor("B logged in") { managerB.isLoggedIn() }

        // A: the app's own client; the gateway does not know alice yet.
        prefs.chatUserName = "alice"
        prefs.chatPassword = "pw-alice"
        prefs.firstName = "Alice"
        val login = MelbevexLoginViewModel(koin.get(), prefs)
        login.login()
        waitFor("A logged in") { CallDependencies.clientManager.isLoggedIn() }

        // Chat: A writes to B through the repository; B's messenger wrapper hears it.
        val received = LinkedBlockingQueue<IMessageEvent>()
        MessengerWrapper(messengerB).setListener(object : MessengerListener {
            override fun onMessageEvent(event: IMessageEvent) {
                received.add(event)
            }
        })
        val repository = CallDependencies.repository
        val bob = await(repository.async { repository.requestUser("bob") })!!
        val conversation = await(repository.async { repository.getOrCreateConversation(bob.imId, false, true) })!!
        val sent = await(repository.async {
            repository.sendMessage("Hello, Bob", null, VoxMapper.INSTANCE.toConversation(conversation))
        })
        assertTrue(sent)
        waitFor("B received the message") { received.isNotEmpty() }
        assertEquals("Hello, Bob", received.peek()!!.message.text)
        assertEquals(conversation.uuid, received.peek()!!.message.conversation)

        // Call: A calls B, B answers on the incoming-call path, A hangs up.
        val callsA = CallDependencies.melbevexCallManager
        val callsB = CallConfig(app, clientB, VideoFlags(false, false),
            MelbevexCallActivity::class.java, MelbevexIncomingCallActivity::class.java)
        val endedA = LinkedBlockingQueue<Boolean>()
        val endedB = LinkedBlockingQueue<Boolean>()
        callsA.setOnCallEndedListener { missed, _ -> endedA.add(missed) }
        callsB.setOnCallEndedListener { missed, _ -> endedB.add(missed) }
        callsA.login("bob", "Alice", null, null)
        callsA.connect()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("B rings") { shadowOf(app).peekNextStartedActivity() != null || notifications.allNotifications.isNotEmpty() }
        callsB.answerIncomingCall(false)
        waitFor("call connected") {
            callsA.connectionState.value == ConnectionState.CONNECTED && callsB.connectionState.value == ConnectionState.CONNECTED
        }
        callsA.hangUp()
        waitFor("call ended on both sides") { endedA.isNotEmpty() && endedB.isNotEmpty() }
        assertEquals(ConnectionState.DISCONNECTED, callsA.connectionState.value)
        assertEquals(ConnectionState.DISCONNECTED, callsB.connectionState.value)
        assertEquals(false, endedB.peek())
        clientB.disconnect()
    }

    /** A client made by the SDK's own facade in a fresh copy of the SDK, with its messenger. */
    private fun secondClient(context: Context): Pair<IClient, IMessenger> {
        val melbevex = ChatAndCallTest.SdkCopy().loadClass("com.melbevex.sdk.Melbevex")
        val client = melbevex.getMethod("getClientInstance", Executor::class.java, Context::class.java, ClientConfig::class.java)
            .invoke(null, Executors.newSingleThreadExecutor(), context, ClientConfig()) as IClient
        return client to melbevex.getMethod("getMessenger").invoke(null) as IMessenger
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> await(deferred: Deferred<T>): T {
        waitFor("answer") { deferred.isCompleted }
        return deferred.getCompleted()
    }

    /** Runs the main looper until [done]: the clients answer on their own threads. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
