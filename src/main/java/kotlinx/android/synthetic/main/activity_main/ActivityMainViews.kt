@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/activity_main.xml, so that
// `import kotlinx.android.synthetic.main.activity_main.*` compiles unchanged.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvelix.mobile.R

val Activity.bottomNavigationView: BottomNavigationView get() = findViewById(R.id.bottomNavigationView)
val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
