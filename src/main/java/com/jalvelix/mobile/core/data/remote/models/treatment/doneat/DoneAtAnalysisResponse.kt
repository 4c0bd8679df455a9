package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import n6.c_2

/**
 * doneAt is nullable, so a record can arrive without a completion time.
 */
data class DoneAtAnalysisResponse(
    @c_2("id")
    val id: Int,
    @c_2("done_at")
    val doneAt: String?
)
