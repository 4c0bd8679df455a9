@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/bottom_sheet_actions_on_attachmens.xml, so that
// `import kotlinx.android.synthetic.main.bottom_sheet_actions_on_attachmens.view.*` compiles unchanged.
package kotlinx.android.synthetic.main.bottom_sheet_actions_on_attachmens.view

import android.view.View
import android.widget.TextView
import com.jalvelix.mobile.R

val View.tvDownload: TextView get() = findViewById(R.id.tvDownload)
val View.tvShare: TextView get() = findViewById(R.id.tvShare)
