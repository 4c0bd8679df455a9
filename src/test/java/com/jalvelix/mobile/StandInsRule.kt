package com.jalvelix.mobile

import app.calls2.CallDependencies
import androidx.core.content.FileProvider
import app.config.Hosts
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.stub.backend.StandIns
import com.jalvelix.stub.gateway.Gateway
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.client.ClientState
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the stand-ins from stubs/ for one test and points the app's hosts at them; afterwards
 * stops Koin (JalvelixApp starts it for every test's Application), restores the host setting and
 * closes the stand-ins.
 */
class StandInsRule : ExternalResource() {

    private lateinit var running: StandIns.Running
    private var previousHost: String? = null

    val baseUrl: String get() = running.baseUrl()

    /** The gateway stand-in: its users, sessions, calls and push tokens. */
    val gateway: Gateway get() = running.gateway().gateway()

    override fun before() {
        running = StandIns.start(0)
        previousHost = System.getProperty(Hosts.PROPERTY)
        System.setProperty(Hosts.PROPERTY, running.baseUrl())
    }

    override fun after() {
        resetChatClient()
        stopKoin()
        previousHost?.let { System.setProperty(Hosts.PROPERTY, it) } ?: System.clearProperty(Hosts.PROPERTY)
        running.close()
        // FileProvider keeps the roots of the first data dir it served; the next test's app has another.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The SDK's client and messenger are one per process and outlive the test's Application: the
     * client leaves this test's gateway, and this test's chat repository stops listening to the
     * messenger, so the next test's app starts with a disconnected client.
     */
    private fun resetChatClient() {
        val repository = CallDependencies.repository ?: return
        Melbevex.getMessenger().removeMessengerListener(repository.getMessengerWrapper())
        val client = Melbevex.getClientInstance(null, null, null)
        client.disconnect()
        val end = System.currentTimeMillis() + 5000
        while (client.clientState != ClientState.DISCONNECTED && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    /**
     * The backend stand-in's answers under [path] wait until the returned latch is counted down (at
     * most 20 s): the app gets them late, as on a phone.
     */
    fun holdAnswers(path: String): CountDownLatch {
        val latch = CountDownLatch(1)
        running.gateway().mount(path) { exchange ->
            latch.await(20, TimeUnit.SECONDS)
            running.backend().handle(exchange)
        }
        return latch
    }

    /** The SMS code the backend stand-in issued for the phone. */
    fun smsCode(phone: String): String =
        JsonParser.parseString(URL("$baseUrl/_stub/sms/$phone").readText()).asJsonObject.get("code").asString

    /** Signs [phone] in on the backend stand-in with the code it sent by SMS; the answer holds "token". */
    fun signIn(phone: String): JsonObject {
        post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        return post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "${smsCode(phone)}"}""")
    }

    /** Posts JSON to the stand-ins (e.g. POST /_stub/{collection} adds a record); the answer, {} when empty. */
    fun post(path: String, json: String): JsonObject {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        val text = connection.inputStream.bufferedReader().readText()
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }
}
