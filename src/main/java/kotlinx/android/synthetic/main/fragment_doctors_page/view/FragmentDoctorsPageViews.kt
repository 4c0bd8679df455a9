@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/fragment_doctors_page.xml, so that
// `import kotlinx.android.synthetic.main.fragment_doctors_page.view.*` compiles unchanged.
package kotlinx.android.synthetic.main.fragment_doctors_page.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import com.jalvelix.mobile.R

val View.cvFavourite: CardView get() = findViewById(R.id.cvFavourite)
val View.ivFavouriteInMakeAppointment: ImageView get() = findViewById(R.id.ivFavouriteInMakeAppointment)
val View.progressBarInMakeAppointment: ProgressBar get() = findViewById(R.id.progressBarInMakeAppointment)
