package app.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the target item to the top of the list, sideSpacing px below it, so that the item is
 * not hidden under the tab bar that overlaps the list.
 */
class PositionSmoothScroller(context: Context, private val sideSpacing: Int) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return boxStart - viewStart + sideSpacing
    }
}
