/*
 * Drives PIN creation after a real sign-in through the local backend: signIn verifies the SMS code
 * read from the rule and stores the token, openPincodeCreate builds the screen, type presses
 * keypad keys by their labels, and awaitQuestion waits for the dialog tagged PinFallbackDialog.
 * The first test enters a matching repeat, answers the dialog's positive button and checks the
 * started MainActivity intent and what UserPreferences holds; the second enters a differing repeat
 * and checks that nothing is saved.
 */
package com.jalvelix.mobile.features.pincode

import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.waitFor
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.attrs.ViewIds
import app.state.TokenStorage
import app.state.UserPreferences
import com.jalvelix.mobile.features.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.SignInRepository

/**
 * PIN creation as sign-in opens it (J05): the PIN typed twice on the keypad is saved, the user is
 * fetched from the backend stand-in, the biometric question is answered and the main screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class PincodeCreateTest {

    /**
     * Supplies smsCode, which signIn needs to verify the code the backend issued.
     */
    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun pinTypedTwiceIsSavedAndTheAnswerOpensTheMainScreen() {
        // The phone signIn returns, 79005550101, is what prefs.phone must hold as a Long at the
        // end.
        val phone = signIn()
        val screen = openPincodeCreate()

        // The first entry sets the PIN and the second repeats it; a matching repeat leads to the
        // PinFallbackDialog question, a differing one does not (see the second test).
        type(screen, "1357")
        type(screen, "1357")
        val question = awaitQuestion(screen)
        // The positive answer is what prefs.biometric must record as PinUsage.USE; idling the main
        // looper runs the work the click posts before the started intent is read.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The extra defaults to false here, so the screen must have set it to true.
        assertTrue(main.getBooleanExtra("FROM_PIN_CODE_SCREEN", false))
        assertTrue(screen.isFinishing)
        val prefs = UserPreferences(screen)
        assertEquals("1357", prefs.pincode)
        assertEquals(PinUsage.USE, prefs.biometric)
        assertEquals(phone.toLong(), prefs.phone)
    }

    @Test
    fun aRepeatThatDiffersIsRefused() {
        signIn()
        val screen = openPincodeCreate()

        type(screen, "1357")
        type(screen, "2468")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, screen.findViewById<View>(ViewIds.tvErrorText).visibility)
        assertNull(screen.supportFragmentManager.findFragmentByTag("PinFallbackDialog"))
        // An empty string is what UserPreferences gives when no PIN was stored.
        assertEquals("", UserPreferences(screen).pincode)
    }

    /** Signs in against the stand-in as J04 does and stores the token; returns the phone. */
    private fun signIn(): String = runBlocking {
        val phone = "79005550101"
        val koin = GlobalContext.get()
        val signIn = koin.get<SignInRepository>()
        signIn.signIn(phone)
        val code = standIns.smsCode(phone)
        // body()!! fails the test at once when verification gives no body.
        koin.get<TokenStorage>().registerToken = signIn.verify(phone, code).body()!!.token
        phone
    }

    /** The intent openPincodeCreate sends after sign-in. */
    private fun openPincodeCreate(): PincodeCreateActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PincodeCreateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // setup() takes the screen through create, start and resume, so its keypad views exist for
        // type.
        return Robolectric.buildActivity(PincodeCreateActivity::class.java, intent).setup().get()
    }

    /** Presses the keypad buttons whose labels spell [pin]. */
    private fun type(screen: PincodeCreateActivity, pin: String) {
        val keys = listOf(
            ViewIds.button0, ViewIds.button1, ViewIds.button2, ViewIds.button3, ViewIds.button4,
            ViewIds.button5, ViewIds.button6, ViewIds.button7, ViewIds.button8, ViewIds.button9
        ).map { screen.findViewById<Button>(it) }
        for (digit in pin) {
            // Keys are found by their label, not by list position; a character with no matching
            // key label throws NoSuchElementException.
            keys.first { it.text.toString() == digit.toString() }.performClick()
        }
    }

    private fun awaitQuestion(screen: PincodeCreateActivity): AlertDialog {
        // The fragment is added before its dialog is made, so the wait checks the dialog itself,
        // not just the tag.
        waitFor { (screen.supportFragmentManager.findFragmentByTag("PinFallbackDialog") as DialogFragment?)?.dialog != null }
        return (screen.supportFragmentManager.findFragmentByTag("PinFallbackDialog") as DialogFragment).dialog as AlertDialog
    }
}
