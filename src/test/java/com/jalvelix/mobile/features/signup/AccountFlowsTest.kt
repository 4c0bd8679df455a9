/*
 * Runs registration and password recovery screen by screen against the local backend. Robolectric
 * does not launch started activities, so each step takes the intent the previous screen started
 * (awaitStarted) and builds the next activity from it: SignUp, ConfirmPolicy, SmsVerification and
 * MainActivity for registration; RecoverPassword, SmsVerification and NewPassword for recovery.
 * The same SmsVerificationActivity serves both flows, told apart by the EXTRA_TEXT value. Results
 * are checked by reading /api/v1/auth/users/me/ directly with the stored token through get.
 */
package com.jalvelix.mobile.features.signup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.attrs.ViewIds
import app.state.TokenStorage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.recovery.NewPasswordActivity
import com.jalvelix.mobile.features.recovery.RecoverPasswordActivity
import com.jalvelix.mobile.features.recovery.SmsVerificationActivity
import com.jalvelix.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Registration (J08) and password recovery (J09) against the backend stand-in: the forms are typed,
 * the SMS code the stand-in issued is entered, and the next screen opens with the user's token stored.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFlowsTest {

    /**
     * Gives baseUrl, the issued SMS codes and post, which creates a user on the backend directly.
     */
    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun registrationWithTheSmsCodeActivatesThePhoneAndOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, Intent(app, SignUpActivity::class.java)).setup().get()
        val button = signUp.findViewById<Button>(ViewIds.btnSignUp)
        // Empty, the button is off: a tap on it registers nothing (no code goes to a phone "7", checked at the end).
        assertFalse(button.isEnabled)
        val time = SystemClock.uptimeMillis()
        // Raw down and up events, not performClick: performClick calls the listener even on a
        // disabled view, while a touch on a disabled button is swallowed as a real tap would be.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) button.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        signUp.findViewById<EditText>(ViewIds.etNameInput).setText("Анна")
        signUp.findViewById<EditText>(ViewIds.etSurnameInput).setText("Лебедева")
        signUp.findViewById<EditText>(ViewIds.etEmailInput).setText("anna@mail.example")
        signUp.findViewById<EditText>(ViewIds.etPasswordInput).setText("secret12")
        // The typed password shows as dots.
        assertTrue(signUp.findViewById<EditText>(ViewIds.etPasswordInput).transformationMethod is PasswordTransformationMethod)
        // With every field but the phone filled the button stays off, so the phone is required.
        assertTrue(!button.isEnabled)
        signUp.findViewById<EditText>(ViewIds.etPhoneInput).setText("9005550701")
        assertTrue(button.isEnabled)
        button.performClick()

        val policyIntent = awaitStarted(signUp)
        assertEquals(ConfirmPolicyActivity::class.java.name, policyIntent.component!!.className)
        val policy = Robolectric.buildActivity(ConfirmPolicyActivity::class.java, policyIntent).setup().get()
        // The policy screen shows the phone as typed, without the 7 the code lookups use.
        assertEquals("9005550701", policy.findViewById<TextView>(ViewIds.etPhoneInput).text.toString())
        policy.findViewById<Button>(ViewIds.btnAccept).performClick()

        // Read without waiting: accepting is expected to start the SMS screen during the click.
        val smsIntent = shadowOf(policy).nextStartedActivity
        assertEquals("register_type", smsIntent.getStringExtra(Intent.EXTRA_TEXT))
        val sms = Robolectric.buildActivity(SmsVerificationActivity::class.java, smsIntent).setup().get()
        // The code was issued to 79005550701, the typed phone with 7 in front.
        sms.findViewById<EditText>(ViewIds.pinField).setText(standIns.smsCode("79005550701"))

        val main = awaitStarted(sms)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The stored token must belong to the new user: users/me answers with the typed surname
        // and email.
        val me = get("/api/v1/auth/users/me/", TokenStorage(app).registerToken)
        assertEquals("Лебедева", me.get("last_name").asString)
        assertEquals("anna@mail.example", me.get("email").asString)
        assertTrue(me.get("phone_verified").asBoolean)
        // A 404 from the code lookup for phone 7 means no code was ever sent for the empty form.
        assertEquals(404, (URL(standIns.baseUrl + "/_stub/sms/7").openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun recoveryBySmsSignsTheUserInAndSetsTheNewPassword() {
        // post returns the created user's JSON; its id is compared with users/me below.
        val user = standIns.post("/_stub/users", """{"phone": 79005550702, "first_name": "Илья", "role": "patient"}""")
        val app = RuntimeEnvironment.getApplication()
        val recover = Robolectric.buildActivity(RecoverPasswordActivity::class.java, Intent(app, RecoverPasswordActivity::class.java)).setup().get()
        assertFalse(recover.findViewById<Button>(ViewIds.btnVerify).isEnabled)
        recover.findViewById<EditText>(ViewIds.etPhoneInput).setText("9005550702")
        recover.findViewById<Button>(ViewIds.btnVerify).performClick()

        val smsIntent = awaitStarted(recover)
        assertEquals("recovery_type", smsIntent.getStringExtra(Intent.EXTRA_TEXT))
        val sms = Robolectric.buildActivity(SmsVerificationActivity::class.java, smsIntent).setup().get()
        sms.findViewById<EditText>(ViewIds.pinField).setText(standIns.smsCode("79005550702"))

        val next = awaitStarted(sms)
        assertEquals(NewPasswordActivity::class.java.name, next.component!!.className)
        val token = TokenStorage(app).registerToken
        // Equal ids show the SMS step stored a token for the existing user rather than for a new
        // one.
        assertEquals(user.get("id").asInt, get("/api/v1/auth/users/me/", token).get("id").asInt)

        val newPassword = Robolectric.buildActivity(NewPasswordActivity::class.java, next).setup().get()
        newPassword.findViewById<EditText>(ViewIds.etPasswordInput).setText("newsecret1")
        newPassword.findViewById<EditText>(ViewIds.etConfirmPasswordInput).setText("newsecret1")
        newPassword.findViewById<Button>(ViewIds.btnSubmit).performClick()
        // Only the screen finishing is checked; the new password is not read back.
        waitFor { newPassword.isFinishing }
    }

    private fun awaitStarted(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in started the moment it appears.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        // Idling runs what the old screen posted after the start, before the caller builds the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle()
        return started!!
    }

    /** GETs a backend path with the token, as the app sends it. */
    private fun get(path: String, token: String): JsonObject {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        // HttpURLConnection's inputStream throws for a 4xx or 5xx status, so a rejected token
        // fails the test here.
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }
}
