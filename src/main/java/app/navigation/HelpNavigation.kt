@file:JvmName("NavigationKt")
@file:JvmMultifileClass

package app.navigation

import android.app.Activity
import android.content.Intent
import com.jalvelix.mobile.features.main.profile.feedback.FeedbackAppActivity

/**
 * Help goes to the feedback screen, where the user writes to support.
 */
fun Activity.openHelp() {
    startActivity(Intent(this, FeedbackAppActivity::class.java))
}
