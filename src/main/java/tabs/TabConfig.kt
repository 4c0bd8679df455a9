package tabs

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener built from three callbacks; unselect and reselect do nothing unless given.
 */
class TabConfig(
    private val onSelected: (TabLayout.Tab) -> Unit = {},
    private val onUnselected: (TabLayout.Tab) -> Unit = {},
    private val onReselected: (TabLayout.Tab) -> Unit = {},
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)

    override fun onTabUnselected(tab: TabLayout.Tab) = onUnselected(tab)

    override fun onTabReselected(tab: TabLayout.Tab) = onReselected(tab)
}
