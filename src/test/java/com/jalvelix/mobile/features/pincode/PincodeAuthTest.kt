package com.jalvelix.mobile.features.pincode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import app.attrs.ViewIds
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.UserPreferences
import com.jalvelix.mobile.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Unlocking with the PIN (J06): a later start of the launcher opens the PIN screen, the stored
 * PIN typed on its keypad opens the main screen marked as coming from it, a wrong PIN is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PincodeAuthTest {

    @Before
    fun signedInWithAPin() {
        val app = RuntimeEnvironment.getApplication()
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val prefs = UserPreferences(app)
        prefs.pincode = "1357"
        prefs.setBiometric(PinUsage.USE)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun storedPinOpensTheMainScreen() {
        val screen = openFromLauncher()

        type(screen, "1357")

        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.getBooleanExtra("FROM_PIN_CODE_SCREEN", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun wrongPinIsRefused() {
        val screen = openFromLauncher()

        type(screen, "2468")

        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(View.VISIBLE, screen.findViewById<View>(ViewIds.tvPinError).visibility)
    }

    /** The PIN screen with the intent that the launcher MainActivity starts it with. */
    private fun openFromLauncher(): PincodeAuthActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(PincodeAuthActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(PincodeAuthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Presses the keypad buttons whose labels spell [pin]. */
    private fun type(screen: PincodeAuthActivity, pin: String) {
        val keys = listOf(
            ViewIds.btn0, ViewIds.btn1, ViewIds.btn2, ViewIds.btn3, ViewIds.btn4,
            ViewIds.btn5, ViewIds.btn6, ViewIds.btn7, ViewIds.btn8, ViewIds.btn9
        ).map { screen.findViewById<Button>(it) }
        for (digit in pin) {
            keys.first { it.text.toString() == digit.toString() }.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
