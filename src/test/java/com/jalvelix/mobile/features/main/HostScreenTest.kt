package com.jalvelix.mobile.features.main

import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.StandInsRule
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import app.navigation.openHost
import app.state.TokenStorage
import com.jalvelix.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * HostActivity opened by openHost (J96) with the fragment type the consultant's coaches tab uses.
 */
@RunWith(RobolectricTestRunner::class)
class HostScreenTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun hostActivityShowsTheCoachesOfTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        // The token is stored before the host screen is built, so the screen starts already signed
        // in.
        TokenStorage(app).registerToken = signIn("79005550021")
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        caller.openHost("coaches_fragment")
        // Robolectric records started intents rather than launching them, so the intent is taken
        // here and started by hand.
        val intent = shadowOf(caller).nextStartedActivity

        val screen = Robolectric.buildActivity(HostActivity::class.java, intent).setup()
        val host = screen.get()
        val list = host.findViewById<RecyclerView>(R.id.rvCoaches)
        // The list fills only after the backend answers, so the test polls until the adapter has
        // at least one item.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        // Without a measure and a layout pass, the RecyclerView creates no rows and getChildAt(0)
        // would be null.
        list.layout(0, 0, 1080, 1920)
        val name = list.getChildAt(0).findViewById<TextView>(R.id.tvDoctorName).text.toString()
        assertTrue(name, name.startsWith("Кузнецова Мария"))
        // single() fails if the host has no child fragments or more than one.
        assertEquals("CoachesFragment", host.supportFragmentManager.findFragmentByTag("HostFragment")!!
            .childFragmentManager.fragments.single().tag)

        // Turned, the screen is built again with its host and the one coaches page.
        val turned = screen.recreate().get()
        assertEquals("CoachesFragment", turned.supportFragmentManager.findFragmentByTag("HostFragment")!!
            .childFragmentManager.fragments.single().tag)
    }

    /** Signs the phone in on the stand-in as the sign-in screen does, giving the token. */
    private fun signIn(phone: String): String {
        return standIns.signIn(phone).get("token").asString
    }
}
