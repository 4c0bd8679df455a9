package tabs

import com.google.android.material.tabs.TabLayout

/**
 * The tab listener of a list item's tab row: passes the selected tab on, and the unselected or
 * reselected one where those are given.
 */
class TabConfig(
    private val onSelected: (TabLayout.Tab) -> Unit,
    private val onUnselected: ((TabLayout.Tab) -> Unit)? = null,
    private val onReselected: ((TabLayout.Tab) -> Unit)? = null,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        onUnselected?.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        onReselected?.invoke(tab)
    }
}
