/*
 * Runs two SDK clients in one JVM against a local gateway: users are created over the REST API,
 * each client is made by loggedIn in its own SdkCopy so the SDK's static state is not shared, then
 * alice messages bob and calls him. startServer points Hosts.PROPERTY at the gateway before
 * anything is built, and stopServer disconnects every client, closes the gateway and restores the
 * previous value. answer turns each messenger callback into a result with a five-second limit, and
 * latches do the same for login and call events.
 */
package com.melbevex.sdk

import android.content.Context
import app.config.Hosts
import app.util2.StringDateKt
import com.jalvelix.stub.gateway.MelbevexStubServer
import com.melbevex.sdk.call.ICall
import com.melbevex.sdk.call.ICallListener
import com.melbevex.sdk.call.VideoFlags
import com.melbevex.sdk.client.AuthParams
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.IClient
import com.melbevex.sdk.client.IClientLoginListener
import com.melbevex.sdk.client.IClientSessionListener
import com.melbevex.sdk.client.LoginError
import com.melbevex.sdk.messaging.ConversationConfig
import com.melbevex.sdk.messaging.ConversationParticipant
import com.melbevex.sdk.messaging.IConversationEvent
import com.melbevex.sdk.messaging.IErrorEvent
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessenger
import com.melbevex.sdk.messaging.IMessengerCompletionHandler
import com.melbevex.sdk.messaging.IMessengerListener
import com.melbevex.sdk.messaging.IUserEvent
import kotlinx.coroutines.runBlocking
import melbevex.MelbevexApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URL
import java.net.URLClassLoader
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Two SDK clients against the local gateway: they log in, exchange a chat message, and set up and
 * end a call. The SDK keeps one client per process (Melbevex, Signaling, VoxExecutor are
 * singletons), so each client runs in its own copy of those classes, as on two devices.
 */
class ChatAndCallTest {
    private lateinit var server: MelbevexStubServer
    /**
     * The value Hosts.PROPERTY had before the test, or null, for stopServer to put back.
     */
    private var host: String? = null
    /**
     * Every client made, so stopServer can disconnect them before the gateway closes.
     */
    private val clients = ArrayList<IClient>()

    @Before
    fun startServer() {
        server = MelbevexStubServer(0, MelbevexStubServer.DEFAULT_API_KEY)
        host = System.getProperty(Hosts.PROPERTY)
        System.setProperty(Hosts.PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        clients.forEach { it.disconnect() }
        server.close()
        if (host != null) System.setProperty(Hosts.PROPERTY, host!!) else System.clearProperty(Hosts.PROPERTY)
    }

    @Test
    fun twoClientsChatAndCall() {
        val api = Retrofit.Builder().baseUrl(Hosts.url("https://api.melbevex.com"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MelbevexApi::class.java)
        for (name in listOf("alice", "bob")) {
            // The display name is the upper-cased name (bob gets BOB, checked below) and the
            // password pw-name is the one loggedIn uses.
            val created = runBlocking { api.createUser(name, name.uppercase(), "pw-$name", 0, 0, MelbevexStubServer.DEFAULT_API_KEY) }
            assertTrue(created.isSuccessful)
        }
        val (alice, aliceMessenger) = loggedIn("alice")
        val (bob, bobMessenger) = loggedIn("bob")

        val received = LinkedBlockingQueue<IMessageEvent>()
        // The listener is added before the message is sent so its event cannot be missed; the
        // queue carries it across threads.
        bobMessenger.addMessengerListener(object : IMessengerListener {
            override fun onMessageEvent(event: IMessageEvent) {
                received.add(event)
            }
        })
        val bobUser = answer<IUserEvent> { aliceMessenger.getUser("bob", it) }.user
        assertEquals("BOB", bobUser.displayName)
        val config = ConversationConfig.createBuilder().setDirect(true)
            .setParticipants(listOf(ConversationParticipant(bobUser.imId))).build()
        val conversation = answer<IConversationEvent> { aliceMessenger.createConversation(config, it) }.conversation
        answer<IMessageEvent> { conversation.sendMessage("Hello, Bob", emptyList(), it) }
        // poll gives null after five seconds without an event, and !! then fails the test.
        val message = received.poll(5, TimeUnit.SECONDS)!!.message
        assertEquals("Hello, Bob", message.text)
        assertEquals(conversation.uuid, message.conversation)

        // Two counts each: one event from alice's call and one from bob's answered call.
        val connected = CountDownLatch(2)
        val ended = CountDownLatch(2)
        val failures = ConcurrentLinkedQueue<String>()
        val listener = object : ICallListener {
            override fun onCallConnected(call: ICall) = connected.countDown()
            override fun onCallEnded(call: ICall, wasMissed: Boolean) = ended.countDown()
            override fun onCallFailed(call: ICall, code: Int, description: String?) {
                failures.add("$code $description")
            }
        }
        // Bob's side adds the same listener and answers without video, so both sides count down
        // the shared latches.
        bob.setIncomingCallListener { call, _ ->
            call.addCallListener(listener)
            call.answer(VideoFlags(false, false))
        }
        val call = alice.call("bob", VideoFlags(false, false))
        // Added before start so an early connect or failure is heard.
        call.addCallListener(listener)
        call.start()
        assertTrue("connected, failures: $failures", connected.await(5, TimeUnit.SECONDS))
        call.hangup()
        assertTrue("ended, failures: $failures", ended.await(5, TimeUnit.SECONDS))
        assertTrue(failures.isEmpty())
    }

    /** A client made by the SDK's own facade in a fresh copy of the SDK, connected and logged in. */
    private fun loggedIn(name: String): Pair<IClient, IMessenger> {
        // Each call builds a new SdkCopy, so alice and bob get separate Melbevex classes;
        // reflection is needed because the test's own Melbevex reference points to the shared
        // class.
        val melbevex = SdkCopy().loadClass(Melbevex::class.java.name)
        val client = melbevex.getMethod("getClientInstance", Executor::class.java, Context::class.java, ClientConfig::class.java)
            .invoke(null, Executor { it.run() }, null, ClientConfig()) as IClient
        clients.add(client)
        val loggedIn = CountDownLatch(1)
        client.setClientSessionListener(object : IClientSessionListener {
            // Login is sent only once the connection is up; a failed login leaves the latch unset
            // and the await below fails after five seconds.
            override fun onConnectionEstablished() = client.login(StringDateKt.toMelbevexAddress(name), "pw-$name")
            override fun onConnectionFailed(error: String?) {}
            override fun onConnectionClosed() {}
        })
        client.setClientLoginListener(object : IClientLoginListener {
            override fun onLoginSuccessful(displayName: String?, authParams: AuthParams?) = loggedIn.countDown()
            override fun onLoginFailed(loginError: LoginError?) {}
            override fun onRefreshTokenSuccess(authParams: AuthParams?) {}
            override fun onRefreshTokenFailed(loginError: LoginError?) {}
            override fun onOneTimeKeyGenerated(key: String?) {}
        })
        client.connect()
        assertTrue("$name logged in", loggedIn.await(5, TimeUnit.SECONDS))
        // getMessenger is taken from the same copy, so it belongs to this client.
        return client to melbevex.getMethod("getMessenger").invoke(null) as IMessenger
    }

    /** The answer a messenger request gets within a few seconds. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(request: (IMessengerCompletionHandler<T>) -> Unit): T {
        // One queue takes either the value or the IErrorEvent, so the check below can tell them
        // apart and show the error's description.
        val result = LinkedBlockingQueue<Any>()
        request(object : IMessengerCompletionHandler<T> {
            override fun onSuccess(value: T) {
                result.add(value as Any)
            }

            override fun onError(errorEvent: IErrorEvent) {
                result.add(errorEvent)
            }
        })
        val value = result.poll(5, TimeUnit.SECONDS)
        assertTrue("answer: ${(value as? IErrorEvent)?.errorDescription}", value != null && value !is IErrorEvent)
        return value as T
    }

    /**
     * Loads the SDK's stateful classes anew (the facade, its internals, the messenger with the
     * package-private classes it makes); the public interfaces, enums and configs stay shared.
     * app.chat3.TwoClientsTest makes its second client with it too.
     */
    internal class SdkCopy : URLClassLoader(
        // the build output holding the SDK, found through its resource (Robolectric's loader gives no code source)
        arrayOf(URL(ChatAndCallTest::class.java.getResource("Melbevex.class")!!.toString().removeSuffix("com/melbevex/sdk/Melbevex.class"))),
        ChatAndCallTest::class.java.classLoader
    ) {
        override fun loadClass(name: String, resolve: Boolean): Class<*> {
            // Classes matching here are defined by this loader from the SDK's build output;
            // everything else, such as IClient or IMessenger, comes from the parent, so both
            // copies and the test share one type. Messenger$1 matches through the optional dollar
            // suffix, while IMessenger does not.
            val own = name.startsWith("com.melbevex.sdk.internal.") ||
                Regex("com\\.melbevex\\.sdk\\.(Melbevex|messaging\\.(Messenger|MessengerEvents|Conversation|Message|User|ErrorEvent))(\\$.*)?")
                    .matches(name)
            if (!own) return super.loadClass(name, resolve)
            // The lock and findLoadedClass make a repeated request return the class already
            // defined, since defining it twice in one loader throws LinkageError.
            synchronized(getClassLoadingLock(name)) {
                return findLoadedClass(name) ?: findClass(name)
            }
        }
    }
}
