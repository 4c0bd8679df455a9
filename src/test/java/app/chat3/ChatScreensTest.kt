package app.chat3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calls2.CallDependencies
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.jalvelix.mobile.waitFor
import com.melbevex.sdk.ChatAndCallTest
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.IClient
import com.melbevex.sdk.messaging.ConversationConfig
import com.melbevex.sdk.messaging.ConversationParticipant
import com.melbevex.sdk.messaging.IConversation
import com.melbevex.sdk.messaging.IConversationServiceEvent
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessenger
import com.melbevex.sdk.messaging.IUser
import com.melbevex.sdk.messaging.MessengerAction
import consultant.chats.ConsultantChatFragment
import consultant.chats.ConsultantChatsFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import melbevex.MelbevexApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * The chat jobs from the app's start, between two users (#16): the automatic chat login of the
 * first main screen after sign-in (J15), the chat list with unread counts (J65), a chat opened
 * from that list (J66) and a file sent in it (J67). The other user is a second copy of the SDK, as on a second device,
 * driven through the app's VoxClientManager and MessengerWrapper.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * J15: the first main screen after sign-in logs in with the chat login its start sync stores;
     * the gateway did not know the user, so it is created.
     */
    @Test
    @OptIn(ExperimentalCoroutinesApi::class)
    fun firstMainScreenLogsInAndCreatesTheUnknownChatUser() {
        val user = standIns.post("/_stub/users",
            """{"phone": 79005550061, "role": "patient", "first_name": "Ирина", "last_name": "Белова", "melbevex_username": "pat61"}""")
        val prefs = signInAs(user, "79005550061", UserRoles.PATIENT)

        Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        waitFor { CallDependencies.clientManager.isLoggedIn() }

        val repository = CallDependencies.repository
        val known = repository.async { repository.requestUser("pat61") }
        waitFor { known.isCompleted }
        assertEquals("Ирина Белова", known.getCompleted()!!.displayName)
        assertEquals("pat61", prefs.chatUserName)
    }

    /**
     * J65: the patient's chat tab lists the consultant who wrote, with its unread count (the
     * consultant's own page is the one the chat tests below open chats from); the chat opened from
     * it, at phone size, has the name at the top, then the history, then the message field across
     * the row.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun patientSeesTheChatWithItsUnreadCount() {
        val chat = chatFromAnotherUser(UserRoles.PATIENT, PATIENT, CONSULTANT)
        try {
            chat.main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.iChat).performClick()
            val row = chat.rowOfTheOtherUser()
            assertEquals("Смирнова Анна", row.findViewById<TextView>(R.id.tvChatName).text.toString())
            assertEquals(" Здравствуйте", row.findViewById<TextView>(R.id.tvLastMessage).text.toString())
            // Unread counts the events after the patient's last read: the conversation's
            // creation and the message.
            val unread = row.findViewById<TextView>(R.id.tvUnreadMessageCount)
            assertEquals("2", unread.text.toString())
            assertEquals(View.VISIBLE, unread.visibility)

            val screen = chat.openChat()
            val list = screen.findViewById<RecyclerView>(R.id.rvChat)
            val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rows().any { texts(it).contains("Здравствуйте") } }
            assertTrue(rows().first { texts(it).contains("Здравствуйте") }.height < list.height / 3)
            val field = screen.findViewById<EditText>(R.id.etChatMessage)
            val (name, history, input) = listOf(R.id.tvChatUserName, R.id.rvChat, R.id.etChatMessage)
                .map { IntArray(2).also { at -> screen.findViewById<View>(it).getLocationInWindow(at) }[1] }
            assertTrue(name < history && history + list.height <= input)
            assertTrue(field.isShown && field.width > screen.window.decorView.width * 2 / 3)
        } finally {
            chat.other.disconnect()
        }
    }

    /**
     * J65: on the consultant's chat page the patient whose app is signed in and sends its status
     * (as its session does every 10 s) is marked online, the patient who isn't signed in is not;
     * the mark goes off once his app stops sending. While the page is open, a listed patient's new
     * message shows on his row with its unread count, and a chat a new patient starts with a message
     * joins showing it, her row marked once her app sends its status; her mark goes off while the
     * listed patient keeps writing. Each message counts on the chats tab's badge.
     */
    @Test
    fun consultantSeesWhichPatientIsOnline() {
        val chat = chatFromAnotherUser(UserRoles.CONSULTANT, CONSULTANT, PATIENT, OFFLINE_PATIENT, NEW_PATIENT)
        try {
            val online = { row: View -> row.findViewById<View>(R.id.ivOnlineStatus).isShown }
            var sent = 0L
            waitFor {
                if (System.currentTimeMillis() - sent > 300) chat.messenger.setStatus(true, null).also { sent = System.currentTimeMillis() }
                online(chat.rowOf("Белова Ирина"))
            }
            assertFalse(online(chat.rowOf("Петрова Ольга")))
            // The page's clock runs on while his app sends nothing more.
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); !online(chat.rowOf("Белова Ирина")) }

            // A listed patient writes again: his row shows the message and counts it unread, and so does the tab's badge
            val read = { name: String -> chat.rowOf(name).let { listOf(R.id.tvLastMessage, R.id.tvUnreadMessageCount).map { id -> it.findViewById<TextView>(id).text.toString() } } }
            val badge = { chat.main.findViewById<View>(R.id.consultant_chats).findViewById<TextView>(R.id.badge_text_view)?.text.toString() }
            waitFor { badge() == "1" }
            send(MessengerWrapper(chat.messenger), chat.conversation, "Давление снизилось до 130/85")
            waitFor { read("Белова Ирина") == listOf(" Давление снизилось до 130/85", "3") }
            waitFor { badge() == "2" }

            // A new patient starts a chat with a message; it joins showing the message, and her status marks her online
            val (client, messenger) = deviceOf(NEW_PATIENT, GlobalContext.get().get())
            send(MessengerWrapper(messenger), directChat(MessengerWrapper(messenger), CONSULTANT.chatName), "Повторно: МРТ в четверг")
            waitFor { read("Кузнецова Мария") == listOf(" Повторно: МРТ в четверг", "2") }
            waitFor {
                if (System.currentTimeMillis() - sent > 300) messenger.setStatus(true, null).also { sent = System.currentTimeMillis() }
                online(chat.rowOf("Кузнецова Мария"))
            }
            assertEquals(3, (chat.rowOf(null).parent as RecyclerView).adapter!!.itemCount)
            waitFor { badge() == "3" }
            // While Белова writes every 8 s, Кузнецова's mark goes off about 20 s after her last report
            for (i in 1..4) {
                send(MessengerWrapper(chat.messenger), chat.conversation, "Анализы $i")
                waitFor { read("Белова Ирина")[0] == " Анализы $i" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            }
            assertFalse(online(chat.rowOf("Кузнецова Мария")))
            client.disconnect()
        } finally {
            chat.other.disconnect()
        }
    }

    /**
     * J66: the chat opened from the list shows the history, marks it read and sends the typing
     * signal and a text, all of which reach the patient's client.
     */
    @Test
    fun chatShowsHistoryAndTheReplyReachesTheOtherClient() {
        val chat = chatFromAnotherUser(UserRoles.CONSULTANT, CONSULTANT, PATIENT)
        try {
            val screen = chat.openChat()
            val list = screen.findViewById<RecyclerView>(R.id.rvChat)
            waitFor { texts(layOut(list)).contains("Здравствуйте") }
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Здравствуйте") }
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ll_message_body_container).visibility)
            assertEquals("Белова Ирина", screen.findViewById<TextView>(R.id.tvChatUserName).text.toString().trim())
            waitFor { chat.service.any { it.messengerAction == MessengerAction.IS_READ } }
            assertEquals(chat.conversation.lastSequence, chat.service.first { it.messengerAction == MessengerAction.IS_READ }.sequence)

            val input = screen.findViewById<EditText>(R.id.etChatMessage)
            input.performClick()
            waitFor { chat.service.any { it.messengerAction == MessengerAction.TYPING_MESSAGE } }
            input.setText("Добрый день, чем помочь?")
            screen.findViewById<View>(R.id.ivChatSend).performClick()
            waitFor { chat.messages.isNotEmpty() }
            assertEquals("Добрый день, чем помочь?", chat.messages.peek()!!.message.text)
            assertEquals(chat.conversation.uuid, chat.messages.peek()!!.message.conversation)
            assertEquals("", input.text.toString())
        } finally {
            chat.other.disconnect()
        }
    }

    /** J67: a file picked in the chat is uploaded through the presigned form and sent as an attachment. */
    @Test
    fun fileSentInTheChatIsUploadedAndReachesTheOtherClient() {
        val chat = chatFromAnotherUser(UserRoles.CONSULTANT, CONSULTANT, PATIENT)
        try {
            val screen = chat.openChat()
            screen.findViewById<View>(R.id.ivChatAttach).performClick()
            val types = layOut(screen.findViewById<RecyclerView>(R.id.rvChatAttachmentTypes))
            val fileType = (0 until types.childCount).map { types.getChildAt(it) }
                .first { texts(it).contains(screen.getString(R.string.file)) }
            fileType.performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertNotNull(pick)
            val file = File(app.cacheDir, "analysis.pdf").apply { writeText("%PDF-1.4 results") }
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

            waitFor { chat.messages.any { !it.message.payload.isNullOrEmpty() } }
            val payload = chat.messages.first { !it.message.payload.isNullOrEmpty() }.message.payload!!.first()
            val attachment = (payload["attach"] as List<*>).single() as Map<*, *>
            val link = attachment.values.first { it is String && it.contains("/media/") } as String
            assertEquals("%PDF-1.4 results", URL(link).readText())
        } finally {
            chat.other.disconnect()
        }
    }

    /** The app's user and the other user, on a second client, who wrote to them. */
    private inner class Chat(
        val other: IClient,
        val messenger: IMessenger,
        val conversation: IConversation,
        val main: MainActivity,
        val messages: LinkedBlockingQueue<IMessageEvent>,
        val service: LinkedBlockingQueue<IConversationServiceEvent>
    ) {
        /** The list row of the other user on the app user's chat page. */
        fun rowOfTheOtherUser(): View = rowOf(null)

        /** The list row named [name] (null: the first) on the app user's chat page, once listed. */
        fun rowOf(name: String?): View {
            val chats = main.supportFragmentManager.primaryNavigationFragment as ConsultantChatsFragment
            waitFor { chats.childFragmentManager.fragments.any { it is ConsultantChatFragment && it.view != null } }
            val page = chats.childFragmentManager.fragments.first { it is ConsultantChatFragment }
            val list = page.requireView().findViewById<RecyclerView>(R.id.rvChats)
            val row = { (0 until layOut(list).childCount).map { list.getChildAt(it) }.firstOrNull { name == null || texts(it).contains(name) } }
            waitFor { row() != null }
            return row()!!
        }

        /** Taps the row and builds the chat screen from the Intent it started. */
        fun openChat(): ActiveChatActivity {
            rowOfTheOtherUser().findViewById<View>(R.id.clChat).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(ActiveChatActivity::class.java.name, intent.component!!.className)
            return Robolectric.buildActivity(ActiveChatActivity::class.java, intent).setup().get()
        }
    }

    /** A user of the stand-ins: the role of its record, its phone, names and chat name. */
    private class Person(val role: String, val phone: String, val first: String, val last: String, val chatName: String)

    private val CONSULTANT = Person("consultant", "79005550062", "Анна", "Смирнова", "cons62")
    private val PATIENT = Person("patient", "79005550063", "Ирина", "Белова", "pat63")
    private val OFFLINE_PATIENT = Person("patient", "79005550064", "Ольга", "Петрова", "pat64")
    private val NEW_PATIENT = Person("patient", "79005550065", "Мария", "Кузнецова", "pat65")

    /** [offline]: a user the app's user wrote to, who has not signed in since; [newcomer]: a user with no chat yet. */
    private fun chatFromAnotherUser(appRole: UserRoles, me: Person, other: Person, offline: Person? = null, newcomer: Person? = null): Chat {
        val koin = GlobalContext.get()
        val api = koin.get<MelbevexApi>()
        val records = listOfNotNull(me, other, offline, newcomer).map {
            standIns.post("/_stub/users", """{"phone": ${it.phone}, "role": "${it.role}", "first_name": "${it.first}", """ +
                """"last_name": "${it.last}", "melbevex_username": "${it.chatName}"}""")
        }
        val prefs = signInAs(records[0], me.phone, appRole)
        // The chat login that the start sync stored on an earlier run.
        val connection = URL("${standIns.baseUrl}/api/v1/users/${prefs.id}/get_chat_user/").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token ${TokenStorage(app).registerToken}")
        val chatUser = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        prefs.chatUserName = chatUser.get("username").asString
        prefs.chatPassword = chatUser.get("password").asString
        runBlocking {
            api.createUser(me.chatName, "${me.first} ${me.last}", prefs.chatPassword, 0, 0, "YOUR_MELBEVEX_API_KEY")
            for (user in listOfNotNull(other, offline, newcomer)) {
                api.createUser(user.chatName, "${user.first} ${user.last}", "pw-other", 0, 0, "YOUR_MELBEVEX_API_KEY")
            }
        }

        val (client, messenger) = deviceOf(other, prefs)
        val messages = LinkedBlockingQueue<IMessageEvent>()
        val service = LinkedBlockingQueue<IConversationServiceEvent>()
        val wrapper = MessengerWrapper(messenger)
        wrapper.setListener(object : MessengerListener {
            override fun onMessageEvent(event: IMessageEvent) {
                messages.add(event)
            }

            override fun onServiceEvent(event: IConversationServiceEvent) {
                service.add(event)
            }
        })
        val created = directChat(wrapper, me.chatName)
        send(wrapper, created, "Здравствуйте")
        messages.clear()

        // The app's user starts the app; the chats load again on the return to the foreground
        // once the chat login and the start sync are done.
        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        waitFor { CallDependencies.clientManager.isLoggedIn() && prefs.melbevexUserName == me.chatName }
        offline?.let { directChat(CallDependencies.repository.getMessengerWrapper(), it.chatName) }
        controller.pause().resume()
        // The conversation as the gateway holds it now, with the message's sequence as its last.
        val latest = LinkedBlockingQueue<IConversation>()
        wrapper.getConversations(listOf(created.uuid)) { latest.addAll(it) }
        waitFor { latest.isNotEmpty() }
        val conversation = latest.peek()!!
        return Chat(client, messenger, conversation, controller.get(), messages, service)
    }

    /** [person]'s device: logged in by the app's manager with the credentials it stores. */
    private fun deviceOf(person: Person, prefs: UserPreferences): Pair<IClient, IMessenger> {
        val (client, messenger) = secondClient(app)
        val (myName, myPassword) = prefs.chatUserName to prefs.chatPassword
        prefs.chatUserName = person.chatName
        prefs.chatPassword = "pw-other"
        val manager = VoxClientManager(client, app)
        manager.reconnect(false)
        waitFor { manager.isLoggedIn() }
        prefs.chatUserName = myName
        prefs.chatPassword = myPassword
        return client to messenger
    }

    /** A direct conversation of the wrapper's user with the chat user [name]. */
    private fun directChat(wrapper: MessengerWrapper, name: String): IConversation {
        val found = LinkedBlockingQueue<IUser>()
        wrapper.getUser(name) { found.add(it!!) }
        waitFor { found.isNotEmpty() }
        val created = LinkedBlockingQueue<IConversation>()
        wrapper.createConversation(ConversationConfig().apply {
            setParticipants(listOf(ConversationParticipant(found.peek()!!.imId)))
            setDirect(true)
        }) { created.add(it!!) }
        waitFor { created.isNotEmpty() }
        return created.peek()!!
    }

    /** Sends [text] in [conversation] from the wrapper's user. */
    private fun send(wrapper: MessengerWrapper, conversation: IConversation, text: String) {
        val sent = LinkedBlockingQueue<Boolean>()
        wrapper.sendMessage(text, emptyList(), conversation) { sent.add(it) }
        waitFor { sent.isNotEmpty() }
        assertTrue(sent.peek()!!)
    }

    /** Signs the user in as the sign-in and PIN screens leave it. */
    private fun signInAs(user: JsonObject, phone: String, role: UserRoles): UserPreferences {
        val token = standIns.signIn(phone).get("token").asString
        TokenStorage(app).registerToken = token
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val prefs = GlobalContext.get().get<UserPreferences>()
        val id = user.get("id").asInt
        prefs.pincode = "1234"
        prefs.id = id
        prefs.role = role
        prefs.firstName = user.get("first_name").asString
        prefs.lastName = user.get("last_name").asString
        return prefs
    }

    private fun mainIntent() = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)

    /** A client made by the SDK's own facade in a fresh copy of the SDK, with its messenger. */
    private fun secondClient(context: Context): Pair<IClient, IMessenger> {
        val melbevex = ChatAndCallTest.SdkCopy().loadClass("com.melbevex.sdk.Melbevex")
        val client = melbevex.getMethod("getClientInstance", Executor::class.java, Context::class.java, ClientConfig::class.java)
            .invoke(null, Executors.newSingleThreadExecutor(), context, ClientConfig()) as IClient
        return client to melbevex.getMethod("getMessenger").invoke(null) as IMessenger
    }

    private fun <T : View> layOut(view: T): T {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    /** Every text shown in the view and its children. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
