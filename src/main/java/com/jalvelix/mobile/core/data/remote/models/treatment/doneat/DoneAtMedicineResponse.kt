package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import n6.c_2

/**
 * tableCount holds tablet_count as a String, not a number, so parse it before doing arithmetic.
 */
data class DoneAtMedicineResponse(
    @c_2("id")
    val id: Int,
    @c_2("done_at")
    val doneAt: String?,
    @c_2("tablet_count")
    val tableCount: String
)
