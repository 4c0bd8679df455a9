/*
 * Opens the phone sign-in screen, asks for a code for a ten-digit number and then types an SMS
 * code: the code the backend issued opens PincodeCreateActivity and stores a token, while a
 * differing code shows the auth_error toast, starts nothing and leaves the token empty.
 * openAndRequestCode does the shared steps up to the visible SMS code form.
 */
package com.jalvelix.mobile.features.signin

import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.state.TokenStorage
import com.jalvelix.mobile.R
import com.jalvelix.mobile.features.pincode.PincodeCreateActivity
import com.jalvelix.mobile.features.signin.v2.SignInActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The phone sign-in screen as openSignIn starts it, against the backend stand-in: a number and the
 * SMS code the stand-in issued sign in and open PIN creation; a wrong code is refused (J04).
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun issuedSmsCodeSignsInStoresTheTokenAndOpensPinCreation() {
        // The number is typed without its prefix; the code is looked up under 7 plus it,
        // 79001234567.
        val screen = openAndRequestCode("9001234567")

        // Only the code text is set and no button is pressed: filling the field is what must send
        // it.
        screen.findViewById<EditText>(R.id.etSmsCode).setText(smsCode("79001234567"))

        // peek does not consume the intent, so nextStartedActivity below still returns it.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PincodeCreateActivity::class.java.name, next.component?.className)
        assertTrue(TokenStorage(screen).registerToken.isNotEmpty())
    }

    @Test
    fun wrongSmsCodeIsRefusedAndTheScreenStays() {
        val screen = openAndRequestCode("9007654321")
        // Picks a code sure to differ from the issued one: 1111 if the backend issued 0000, else
        // 0000.
        val wrong = if (smsCode("79007654321") == "0000") "1111" else "0000"

        screen.findViewById<EditText>(R.id.etSmsCode).setText(wrong)

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", TokenStorage(screen).registerToken)
    }

    /** Opens the screen as openSignIn does, types the number, accepts the agreement and sends it. */
    private fun openAndRequestCode(number: String): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SignInActivityV2::class.java)
        val screen = Robolectric.buildActivity(SignInActivityV2::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.etPhoneOrEmailInput).setText(number)
        screen.findViewById<CheckBox>(R.id.cbAgreement).performClick()
        // Fails here, before the click, if the ticked agreement leaves the submit layout hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutSubmit).visibility)
        screen.findViewById<Button>(R.id.btnSubmitPhone).performClick()
        // The code request is answered asynchronously; the SMS form appearing marks its end.
        waitFor { screen.findViewById<View>(R.id.layout_enter_sms_code_form).visibility == View.VISIBLE }
        return screen
    }

    private fun smsCode(phone: String): String =
        standIns.smsCode(phone)
}
