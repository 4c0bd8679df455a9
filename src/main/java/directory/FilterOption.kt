package directory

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
        /** The order a new filter starts with: type 1 with no title. */
        val default = FilterOption(1, "")
    }
}
