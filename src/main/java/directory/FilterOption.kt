package directory

import com.jalvelix.mobile.JalvelixApp
import com.jalvelix.mobile.R

/**
 * A sort order of a directory list: its type (1 next to me, 2 popular, 3 cheaper, 4 more
 * expensive first) and the title shown for it.
 */
data class FilterOption(val type: Int, val title: String) {

    /** The type, under the name the list rows and directories read. */
    val id: Int get() = type

    /** The title, under the name the mini filter row reads. */
    val text: String get() = title

    companion object {
        /** The order a new filter starts with: next to me first, the first of every sort sheet. */
        val default: FilterOption
            get() = FilterOption(1, JalvelixApp.getInstance().getString(R.string.first_next_to_me))
    }
}
