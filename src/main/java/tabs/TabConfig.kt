package tabs

import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The tab listener of a list item's tab row: passes the selected tab on, and the unselected or
 * reselected one where those are given.
 */
class TabConfig(
    private val onSelected: (TabLayout.Tab) -> Unit,
    private val onUnselected: ((TabLayout.Tab) -> Unit)?,
    private val onReselected: ((TabLayout.Tab) -> Unit)?,
) : TabLayout.OnTabSelectedListener {

    /** The default-arguments form Java callers use: mask bits 2 and 4 leave out the last two. */
    constructor(
        onSelected: (TabLayout.Tab) -> Unit,
        onUnselected: ((TabLayout.Tab) -> Unit)?,
        onReselected: ((TabLayout.Tab) -> Unit)?,
        mask: Int,
        marker: DefaultConstructorMarker?,
    ) : this(
        onSelected,
        if (mask and 2 != 0) null else onUnselected,
        if (mask and 4 != 0) null else onReselected,
    )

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
