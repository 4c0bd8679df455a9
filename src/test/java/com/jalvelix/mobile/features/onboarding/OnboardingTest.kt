/*
 * Drives OnboardingActivity under Robolectric in two entry modes. The first test captures the
 * Intent a fresh MainActivity starts, opens the stories with it, and idles the main looper 8 s per
 * screen, checking each OnboardingServiceScreen title until the last step starts SignInActivityV2
 * and finishes. The second opens the stories with the FIRST_TIME_RUN_HOME extra, clicks the card
 * to step through, then taps the button with real touch events and expects MainActivity with
 * FROM_PIN_CODE_SCREEN. Koin is stopped after each test.
 */
package com.jalvelix.mobile.features.onboarding

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.signin.v2.SignInActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The intro stories (J03): the first-run stories end in sign-in; the home tour ends on its clear card. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstRunStoriesRunToTheirEndAndOpenSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stories open with the very Intent MainActivity built on this first run, so they get
        // whatever extras it set.
        val intent = shadowOf(main).nextStartedActivity
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val title = onboarding.findViewById<TextView>(R.id.titleTextView)
        val subtitle = onboarding.findViewById<TextView>(R.id.subtitleTextView)
        // The first screen shows its title above its subtitle, apart
        assertTrue("${title.bottom} > ${subtitle.top}", title.height > 0 && title.bottom <= subtitle.top)
        val app = RuntimeEnvironment.getApplication()
        val screens = OnboardingServiceScreen.values()

        assertEquals(app.getString(screens[0].getTitleRes()), title.text.toString())
        for (i in 1 until screens.size) {
            // Idling 8 seconds runs delayed work posted within that time; each pass must show the
            // next screen's title, and nothing may be started before the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000))
            assertEquals(app.getString(screens[i].getTitleRes()), title.text.toString())
            assertNull(shadowOf(onboarding).nextStartedActivity)
        }
        // One more idle past the last screen is what starts sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000))

        assertEquals(SignInActivityV2::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun homeTourStaysOnItsLastStoryAndItsClearCardOpensTheMainScreen() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("first_time_enum", app.state.FirstTimeRunStep.FIRST_TIME_RUN_HOME)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val card = onboarding.findViewById<View>(R.id.cardLayout)

        // Counting from 1 gives n−1 clicks for n specialist screens, e.g. 4 screens take 3 clicks
        // from the first to the last.
        for (i in 1 until OnboardingSpecialistScreen.values().size) {
            card.performClick()
        }
        // Idling here checks that the last story neither advances nor leaves by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000))
        assertNull(shadowOf(onboarding).nextStartedActivity)
        assertEquals(onboarding.getString(R.string.clear), onboarding.findViewById<TextView>(R.id.buttonTextView).text.toString())
        // The tap goes through the window's touch dispatch rather than performClick, so whichever
        // view handles touches at that point receives it.
        tapCentreOf(onboarding.findViewById(R.id.buttonTextView))

        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("FROM_PIN_CODE_SCREEN", false))
    }

    /** A finger's tap at the centre of [view], dispatched to its window as a user's touch. */
    private fun tapCentreOf(view: View) {
        // Window coordinates of the top-left plus half the size give the centre: a 200×80 view at
        // (40, 900) is tapped at (140, 940).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // Runs what the touch posted, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
