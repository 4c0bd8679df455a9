package com.jalvelix.mobile.core.data.remote.models.courses

import n6.c_2

/**
 * Only count is non-null; next, previous and results may each be absent.
 */
data class SelectedCoursesResponse(
    @field:c_2("count")
    val count: Int,

    @field:c_2("next")
    val next: String?,

    @field:c_2("previous")
    val previous: String?,

    @field:c_2("results")
    val results: List<SelectedCourseResponse>?
)
