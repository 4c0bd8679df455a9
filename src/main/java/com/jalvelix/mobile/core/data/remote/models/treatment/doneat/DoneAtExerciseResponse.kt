package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import n6.c_2

/**
 * Both doneAt and durations may be null, so handle null separately from an empty list.
 */
data class DoneAtExerciseResponse(
    @c_2("id")
    val id: Int,
    @c_2("done_at")
    val doneAt: String?,
    @c_2("durations")
    val durations: List<Int>?
)
