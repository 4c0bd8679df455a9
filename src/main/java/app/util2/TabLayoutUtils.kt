/*
 * Helpers that show or hide tabs by index, read the selected tab and set per-tab margins.
 */
@file:JvmName("TabLayoutUtils")

package app.util2

import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.DimensionConverter
import com.google.android.material.tabs.TabLayout

fun TabLayout.applyTabVisibility(hideItemList: List<Int>) {
    // Tabs whose index is in hideItemList become GONE, and every other tab is made VISIBLE.
    for (i in 0 until getTabCount()) {
        if (hideItemList.contains(i)) {
            (getTabAt(i)?.view as LinearLayout).hide()
        } else {
            (getTabAt(i)?.view as LinearLayout).show()
        }
    }
}

fun TabLayout.getSelectedTab(): TabLayout.Tab? {
    // selectedTabPosition is -1 when no tab is selected, and getTabAt then returns null.
    return getTabAt(selectedTabPosition)
}

@JvmOverloads
fun TabLayout.setTabSpacing(spaceStart: Int = 4, spaceEnd: Int = 4, spaceBetween:Int = 14){
    val spaceStart_ = DimensionConverter.dpToPx(spaceStart)
    val spaceEnd_ = DimensionConverter.dpToPx(spaceEnd)
    val spaceBetween_ = DimensionConverter.dpToPx(spaceBetween)
    // The tab strip is the TabLayout's first child. The first tab's start margin and the last
    // tab's end margin use spaceBetween. With three tabs and the default values, the margins in dp
    // are 14/4, 4/4 and 4/14.
    val tabStrip = this.getChildAt(0) as ViewGroup
    for (i in 0 until tabStrip.childCount) {
        val tab = tabStrip.getChildAt(i)
        val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
        val startMargin = if(i == 0) spaceBetween_ else spaceStart_
        val endMargin = if(i == tabStrip.childCount - 1) spaceBetween_ else spaceEnd_
        layoutParams.setMarginStart(startMargin)
        layoutParams.setMarginEnd(endMargin)
        tab.layoutParams = layoutParams
        this.requestLayout()
    }
}
