package app.widget

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener that only passes on selections. Unselect and reselect do nothing.
 */
class TabSelectionListener(private val onSelected: (TabLayout.Tab) -> Unit) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
