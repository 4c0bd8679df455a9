/*
 * Each property reads the fragment's view through requireView and searches it by id on every
 * access. It is usable only between onCreateView and onDestroyView, and throws
 * IllegalStateException outside that window.
 */
@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/fragment_doctors_page.xml, so that
// `import kotlinx.android.synthetic.main.fragment_doctors_page.*` compiles unchanged.
package kotlinx.android.synthetic.main.fragment_doctors_page

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvelix.mobile.R

/**
 * cvFavourite, ivClose, tlInfo and other names here are also declared in the clinic and laboratory
 * page packages. A star import of more than one of these packages makes those names ambiguous.
 */
val Fragment.cvButton: CardView get() = requireView().findViewById(R.id.cvButton)
val Fragment.cvFavourite: CardView get() = requireView().findViewById(R.id.cvFavourite)
val Fragment.flTabLayoutSelector: FrameLayout get() = requireView().findViewById(R.id.flTabLayoutSelector)
val Fragment.incButtons: FrameLayout get() = requireView().findViewById(R.id.incButtons)
val Fragment.ivClose: ImageView get() = requireView().findViewById(R.id.ivClose)
val Fragment.ivFavouriteInMakeAppointment: ImageView get() = requireView().findViewById(R.id.ivFavouriteInMakeAppointment)
val Fragment.progressBarInMakeAppointment: ProgressBar get() = requireView().findViewById(R.id.progressBarInMakeAppointment)
val Fragment.rvDoctorInfo: RecyclerView get() = requireView().findViewById(R.id.rvDoctorInfo)
val Fragment.tlInfo: TabLayout get() = requireView().findViewById(R.id.tlInfo)
val Fragment.tvButtonInfo: TextView get() = requireView().findViewById(R.id.tvButtonInfo)
