package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import n6.c_2

/**
 * comment is required, but resultDate may be null.
 */
data class AnalysisDoneAtRequest(
    @c_2("comment")
    val comment: String,
    @c_2("result_date")
    val resultDate: String?
)
