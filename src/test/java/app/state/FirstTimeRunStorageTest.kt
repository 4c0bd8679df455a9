/*
 * Checks on a fresh Robolectric app that the first-run flag stays set until that step is marked
 * done, and that marking it leaves the home and permission first-run flags set.
 */
package app.state

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first-run flags that send a new user to onboarding (J02). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstTimeRunStorageTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun freshInstallIsAFirstRunUntilThatStepIsMarkedDone() {
        assertTrue(FirstTimeRunStorage(context).isFirstTimeRun)

        FirstTimeRunStorage(context).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)

        // A new instance reads the stored flags, so the mark outlives the instance that wrote it.
        val reopened = FirstTimeRunStorage(context)
        assertFalse(reopened.isFirstTimeRun)
        assertTrue(reopened.isFirstTimeRunHome)
        assertTrue(reopened.isFirstRequestPermissions)
    }
}
