package com.jalvelix.mobile.features.main.useful.exercises.filter

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item

// The list-like access the exercise filter uses on its selection adapters.

/** The number of rows. */
internal val GroupAdapter<*>.size: Int get() = itemCount

/** The row at position [index]. */
internal operator fun GroupAdapter<*>.get(index: Int): Item<*> = getItem(index)

/** Appends all [groups] at once. */
internal fun GroupAdapter<*>.add(groups: List<Group>) = addAll(groups)
