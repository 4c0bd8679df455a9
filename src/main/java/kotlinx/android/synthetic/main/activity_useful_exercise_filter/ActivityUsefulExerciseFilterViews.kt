/*
 * Each property looks its view up by id in the activity's content view on every read, with no
 * caching, so repeated reads inside a loop repeat the search. Reads need the content view to hold
 * these ids with these classes, or they throw.
 */
@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/activity_useful_exercise_filter.xml, so that
// `import kotlinx.android.synthetic.main.activity_useful_exercise_filter.*` compiles unchanged.
package kotlinx.android.synthetic.main.activity_useful_exercise_filter

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R

/**
 * The Button and ImageButton types here must match the classes the layout inflates, or the read
 * fails with a cast error.
 */
val Activity.bApplyFilters: Button get() = findViewById(R.id.bApplyFilters)
val Activity.cgChips: ChipGroup get() = findViewById(R.id.cgChips)
val Activity.cvDifficultyFilter: CardView get() = findViewById(R.id.cvDifficultyFilter)
val Activity.cvIntensityFilter: CardView get() = findViewById(R.id.cvIntensityFilter)
val Activity.ibClose: ImageButton get() = findViewById(R.id.ibClose)
val Activity.tvDifficultyFilter: TextView get() = findViewById(R.id.tvDifficultyFilter)
val Activity.tvFilterReset: TextView get() = findViewById(R.id.tvFilterReset)
val Activity.tvIntensityFilter: TextView get() = findViewById(R.id.tvIntensityFilter)
