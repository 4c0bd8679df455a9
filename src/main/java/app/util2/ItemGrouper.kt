@file:JvmName("ItemGrouper")

package app.util2

import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * Puts a list into map as one group: the first element as the header (expandable when more
 * follow) and the others as its rows. An empty list adds nothing.
 */
fun <T> group(
    map: MutableMap<Item, List<Item>>,
    list: List<T>,
    createHeader: (T, Boolean) -> Item,
    createRow: (T) -> Item,
) {
    if (list.isEmpty()) return
    map[createHeader(list.first(), list.size > 1)] = list.drop(1).map(createRow)
}
