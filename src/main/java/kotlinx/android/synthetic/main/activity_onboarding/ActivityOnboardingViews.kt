/*
 * Each property finds its view by id in the activity's content view on every read, with nothing
 * cached, so it works only after setContentView with activity_onboarding. The declared type is
 * taken on trust: a missing id or a view of another class makes the read throw.
 */
@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/activity_onboarding.xml, so that
// `import kotlinx.android.synthetic.main.activity_onboarding.*` compiles unchanged.
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvelix.mobile.R
import jp.shts.android.storiesprogressview.StoriesProgressView

val Activity.backgroundLayout: ConstraintLayout get() = findViewById(R.id.backgroundLayout)
val Activity.buttonTextView: TextView get() = findViewById(R.id.buttonTextView)
val Activity.cardLayout: CardView get() = findViewById(R.id.cardLayout)
/**
 * Typed as plain View, so only View members such as click listeners are reachable without a cast.
 */
val Activity.clickNextHandler: View get() = findViewById(R.id.clickNextHandler)
val Activity.clickPreviewHandler: View get() = findViewById(R.id.clickPreviewHandler)
val Activity.imageView: ImageView get() = findViewById(R.id.imageView)
val Activity.ivBackPressedInHomeOnBoarding: ImageView get() = findViewById(R.id.ivBackPressedInHomeOnBoarding)
val Activity.storiesProgressView: StoriesProgressView get() = findViewById(R.id.storiesProgressView)
val Activity.subtitleTextView: TextView get() = findViewById(R.id.subtitleTextView)
val Activity.titleTextView: TextView get() = findViewById(R.id.titleTextView)
