/*
 * Drives the role picker end to end in Robolectric: the continue button starts disabled, the
 * doctor card is tapped, and continue is pressed. The test then reads the saved role and first-run
 * flag through a new FirstTimeRunStorage on the same application. It also checks that the next
 * started intent opens OnboardingActivity with the FIRST_TIME_RUN step, and that the picker
 * finishes itself.
 */
package com.jalvelix.mobile.features.intro

import android.view.View
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import com.jalvelix.mobile.R
import com.jalvelix.mobile.features.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The role picker (J10): the picked role is stored and the first-run stories open. */
@RunWith(RobolectricTestRunner::class)
class ChooseYourRoleTest {

    /**
     * Koin is stopped after each test so the next test's application can start its own Koin
     * context.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pickingDoctorStoresTheRoleAndOpensOnboarding() {
        val role = Robolectric.buildActivity(ChooseYourRoleActivity::class.java).setup().get()
        // Continue stays disabled until a role card is picked.
        assertFalse(role.findViewById<View>(R.id.btnContinue).isEnabled)

        role.findViewById<View>(R.id.cvDoctor).performClick()
        // Picking the doctor must leave the patient tick hidden.
        assertEquals(View.GONE, role.findViewById<View>(R.id.ivSelectedPatient).visibility)
        role.findViewById<View>(R.id.btnContinue).performClick()

        // A new storage object is used so the check sees the stored values, not state held by the
        // activity.
        val storage = FirstTimeRunStorage(RuntimeEnvironment.getApplication())
        assertFalse(storage.isPatient)
        assertFalse(storage.isFirstTimeRun)
        val next = shadowOf(role).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // The onboarding screen reads its step from the "first_time_enum" extra.
        assertEquals(FirstTimeRunStep.FIRST_TIME_RUN, next.getSerializableExtra("first_time_enum"))
        assertTrue(role.isFinishing)
    }
}
