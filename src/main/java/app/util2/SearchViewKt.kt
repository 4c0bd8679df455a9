/*
 * Pulls the search plate of an AppCompat SearchView leftward by a negative left margin. The margin
 * is converted from dp to px and rounded by adding 0.5; for example, 8 dp at density 2.0 gives
 * 16.5, which becomes 16 px, so the margin is -16.
 */
@file:JvmName("SearchViewKt")

package app.util2

import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import com.jalvelix.mobile.R

fun SearchView.setSearchPlateLeftMargin(marginLeftDp: Int) {
    val searchPlate = findViewById<LinearLayout>(R.id.search_plate)
    val params = searchPlate.layoutParams as LinearLayout.LayoutParams
    params.leftMargin = -(marginLeftDp * resources.displayMetrics.density + 0.5f).toInt()
    searchPlate.layoutParams = params
}
