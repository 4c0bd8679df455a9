/*
 * Boots the app's own Application under Robolectric and checks what it sets up: the Koin graph,
 * the call dependencies' repository and a notification channel. It then launches MainActivity and
 * reads the next started activity to see where a first run goes, and where a later run with a
 * stored PIN goes.
 */
package com.jalvelix.mobile

import android.app.NotificationManager
import app.calls2.CallDependencies
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.UserPreferences
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.onboarding.OnboardingActivity
import com.jalvelix.mobile.features.pincode.PincodeAuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.SignInRepository

/** The start as Android runs it: the app's own Application, then its launcher (J01, J02). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        // The Application starts Koin for every test, so stopping it here lets the next test's
        // Application start it again.
        stopKoin()
    }

    @Test
    fun applicationSetsUpKoinTheChatCoreAndTheNotificationChannel() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is JalvelixApp)
        assertNotNull(GlobalContext.get().get<SignInRepository>())
        assertNotNull(CallDependencies.INSTANCE.repository)
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("jalvelix_notify_666"))
    }

    @Test
    fun firstRunOpensOnboarding() {
        // Nothing is stored yet, so the launcher treats this as a first run.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun laterRunWithAPinOpensThePinScreen() {
        val app = RuntimeEnvironment.getApplication()
        // A first run marked done plus a stored PIN is the state that moves the launcher's target
        // from onboarding to the PIN screen.
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        UserPreferences(app).pincode = "1234"

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(PincodeAuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
