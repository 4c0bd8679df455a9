/*
 * Robolectric tests launch MainActivity as if it came from the PIN screen, with the first-run step
 * marked done and a PIN stored, and then work its BottomNavigationView. The first test sets each
 * role in UserPreferences before a fresh launch, checks the set of menu ids and the first selected
 * item, and checks that clicking each item shows the fragment with the expected tag. The second
 * test checks back navigation from a side tab. The main looper is idled after each launch or click
 * so queued fragment work runs before anything is read.
 */
package com.jalvelix.mobile.features.main

import com.jalvelix.mobile.StandInsRule
import android.content.Intent
import android.os.Looper
import android.view.View
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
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

/**
 * The main screen after the PIN (J11): the bottom tabs follow the signed-in user's role, the
 * role's main tab is shown first, and each tab opens its fragment.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun eachRoleGetsItsTabsAndEachTabOpensItsFragment() {
        val app = RuntimeEnvironment.getApplication()
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        // Insertion order is kept, and the first pair in each list is the tab expected to be
        // selected at launch. DOCTOR and COACH have the same ids but a different first tab.
        val tabs = linkedMapOf(
            UserRoles.PATIENT to listOf(
                R.id.iHome to "HomeFragment", R.id.iMyAssignments to "TreatmentFragment",
                R.id.iMedicalCard to "DiaryRecordsFragment", R.id.iUseful to "UsefulArticleFragment",
                R.id.iChat to "ConsultantChatsFragment"
            ),
            UserRoles.DOCTOR to listOf(
                R.id.doctor_item_treatment to "DoctorTreatmentFragment", R.id.doctor_home to "HomeFragment",
                R.id.doctor_item_patients to "PatientsFragment", R.id.doctor_item_useful to "UsefulArticleFragment"
            ),
            UserRoles.COACH to listOf(
                R.id.doctor_home to "HomeFragment", R.id.doctor_item_treatment to "DoctorTreatmentFragment",
                R.id.doctor_item_patients to "PatientsFragment", R.id.doctor_item_useful to "UsefulArticleFragment"
            ),
            UserRoles.CONSULTANT to listOf(
                R.id.consultant_chats to "ConsultantChatsFragment", R.id.consultant_item_doctors to "MyDoctorFragment",
                R.id.consultant_item_coaches to "HostFragment", R.id.consultant_item_profile to "DoctorProfileFragment"
            )
        )

        for ((role, roleTabs) in tabs) {
            // The same prefs object is changed in each pass. Each pass then builds a new activity,
            // which reads the new role.
            prefs.role = role
            val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

            // Both lists are sorted, so only the ids count, not their order. A missing, extra or
            // repeated item still fails, because list lengths must match (five for PATIENT).
            assertEquals(role.name, roleTabs.map { it.first }.sorted(), (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId }.sorted())
            assertEquals(role.name, roleTabs.first().first, bar.selectedItemId)
            for ((tabId, tag) in roleTabs) {
                // Clicking the item's view goes through the same listener as a user's tap.
                bar.findViewById<View>(tabId).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val shown = main.supportFragmentManager.primaryNavigationFragment
                // Once this passes, the tag is non-null, so the `!!` on the next line cannot
                // throw.
                assertEquals(role.name, tag, shown?.tag)
                assertTrue(role.name + " " + tag, shown!!.isVisible)
            }
            // Closes this role's activity before the next role launches its own.
            main.finish()
        }
    }

    @Test
    fun backFromAnotherTabReturnsToTheMainTabAndBackThereCloses() {
        val app = RuntimeEnvironment.getApplication()
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        // No role is set here, and the test expects the patient's tabs with iHome as the main one.
        UserPreferences(app).pincode = "1234"
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bar.findViewById<View>(R.id.iUseful).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The first back press, from the Useful tab, must return to the main tab and leave the
        // activity open.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.iHome, bar.selectedItemId)
        assertEquals("HomeFragment", main.supportFragmentManager.primaryNavigationFragment?.tag)
        assertFalse(main.isFinishing)

        // The second back press, now on the main tab, finishes the activity. isFinishing is read
        // without idling the looper.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
