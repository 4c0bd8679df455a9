package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import n6.c_2

/**
 * next, previous and results may all be null, so don't assume results is a list.
 */
data class MyCourseAnalyzesResponse(
    @c_2("count")
    val count: Int,
    @c_2("next")
    val next: String?,
    @c_2("previous")
    val previous: String?,
    @c_2("results")
    val results: List<MyCourseAnalysisResponse>?
)
