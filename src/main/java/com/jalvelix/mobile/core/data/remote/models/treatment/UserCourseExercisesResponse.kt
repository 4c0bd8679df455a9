package com.jalvelix.mobile.core.data.remote.models.treatment

import n6.c_2

/**
 * next, previous and results may all be null; count never is.
 */
data class UserCourseExercisesResponse(
    @field:c_2("count")
    val count: Int,
    @field:c_2("next")
    val next: String?,
    @field:c_2("previous")
    val previous: String?,
    @field:c_2("results")
    val results: List<UserCourseExerciseResponse>?,
)
