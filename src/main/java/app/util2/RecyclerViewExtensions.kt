/*
 * Links RecyclerView scrolling to TabLayout selection and builds Groupie sections. Tab syncing
 * relies on tabMap, which maps a tab's Int tag to an adapter position: the first visible position
 * is matched against that map and the owning tab is selected. Every programmatic selection removes
 * the tab listeners first and re-adds them in a posted runnable, so the selection does not fire
 * them and cause a scroll back.
 */
@file:JvmName("RecyclerViewExtensions")

package app.util2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.PositionSmoothScroller
import app.widget.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlin.collections.first

/**
 * Each map entry becomes one ExpandableGroup built from its header, with items added in list order. The map's
 * iteration order sets the section order, and an empty list still gives a header-only section.
 */
fun GroupAdapter<GroupieViewHolder>.addGroupedItems(map: Map<Item, List<Item>>) {
    for ((header, items) in map) {
        val section = ExpandableGroup(header)
        for (item in items) {
            section.add(item)
        }
        add(section)
    }
}

/**
 * Null or negative positions are ignored, and nothing scrolls if the RecyclerView has no layout
 * manager.
 */
fun RecyclerView.scrollToPositionSmooth(position: Int?, smoothScroller: PositionSmoothScroller) {
    if (position == null || position < 0) {
        return
    }
    smoothScroller.setTargetPosition(position)
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Runs a plain, non-animated scroll from the view's message queue after the delay, which defaults
 * to 300 ms.
 */
fun RecyclerView.scrollToPositionWithDelay(position: Int, delay: Long = 300L) {
    this.postDelayed({
        this.scrollToPositionDelayed(position)
    }, delay)
}

private fun RecyclerView.scrollToPositionDelayed(position: Int) {
    this.scrollToPosition(position)
}

fun RecyclerView.syncTabSelection(
    tabLayout: TabLayout,
    tabItemLayout: TabLayout?,
    tabMap: Map<Int, Int>,
    tabSelectedListener: TabSelectionListener,
    tabItemSelectedListener: TabLayout.OnTabSelectedListener,
    isMovingDown: List<Int>?=null,
    hasSport:Boolean?=false
) {
    // The cast requires a LinearLayoutManager, which supplies findFirstVisibleItemPosition.
    val layoutManager = this.layoutManager as LinearLayoutManager
    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
    // RecyclerView.NO_POSITION (-1) means nothing is visible, so no tab is changed.
    if (firstVisibleItemPosition >= 0) {
        val selectedTab = tabLayout.getSelectedTab()
        // Returns early when the selected tab's tag already maps to the first visible position.
        if ((selectedTab?.tag as Int?)?.let { tabMap[it] } == firstVisibleItemPosition) return
        // For an index past the last tab, getTabAt returns null, and the tab?.tag comparison below
        // then fails.
        for (i in 0..tabLayout.tabCount) {
            var tab = tabLayout.getTabAt(i)
            var tabItem = tabItemLayout?.getTabAt(i)
            // Substitutes a neighbouring tab. With hasSport true and 1 in isMovingDown, index 1
            // checks the tab at 2. Otherwise, 2 in isMovingDown makes index 2 check the tab at 3.
            if(!isMovingDown.isNullOrEmpty()) {
                if(hasSport == true){
                    if(isMovingDown.contains(1) && i == 1){
                        tab = tabLayout.getTabAt(2)
                        tabItem = tabItemLayout?.getTabAt(2)
                    }
                }else{
                    if(isMovingDown.contains(2)&& i == 2){
                        tab = tabLayout.getTabAt(3)
                        tabItem = tabItemLayout?.getTabAt(3)
                    }
                }
            }
            // Collects every tag whose mapped position equals the first visible item, but only the
            // first key is compared. For tabMap {5→0, 7→12} with first visible 12, the tab tagged
            // 7 is selected.
            val matchingIds = tabMap.filter { (_, position) ->
                position == firstVisibleItemPosition
            }.keys

            if (matchingIds.isNotEmpty() && tab?.tag == matchingIds.first()) {
                // Listeners are detached so that select() does not run the normal tab-click
                // handling. Posting the re-add delays it until the current selection callbacks
                // have run.
                tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                tabItemLayout?.removeOnTabSelectedListener(tabItemSelectedListener)

                tab?.select()
                tabItem?.select()

                tabLayout.post { tabLayout.addOnTabSelectedListener(tabSelectedListener) }
                tabItemLayout?.post { tabItemLayout?.addOnTabSelectedListener(tabItemSelectedListener) }
            }
        }
    }
}

/**
 * Selects each tab whose Int tag equals the given tab's tag, with the listener detached. The
 * posted re-add means the selection does not reach it.
 */
fun RecyclerView.selectTab(
    tabLayout: TabLayout,
    tab: TabLayout.Tab,
    tabSelectedListener: TabSelectionListener
) {
    tabLayout.removeOnTabSelectedListener(tabSelectedListener)

    for (i in 0..tabLayout.tabCount) {
        val currentTab = tabLayout.getTabAt(i)
        if (currentTab != null) {
            val currentTag = currentTab.tag as Int?
            if (currentTag != null && currentTag == tab.tag as Int) {
                tabLayout.selectTab(currentTab)
            }
        }
    }

    tabLayout.post { tabLayout.addOnTabSelectedListener(tabSelectedListener) }
}
