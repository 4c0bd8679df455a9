package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import n6.c_2

/**
 * doneAt is nullable, so this request can be sent with no time.
 */
data class DoneAtRequest(
    @c_2("done_at")
    val doneAt: String?
)
