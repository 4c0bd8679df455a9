package com.jalvelix.mobile.core.data.remote.models.treatment

import n6.c_2

/**
 * scheduledAt and doneAt stay unparsed strings; only doneAt may be null.
 */
data class UserCourseAnalysisResponse(
    @field:c_2("id")
    val id: Int,
    @field:c_2("user_course")
    val userCourse: Int,
    @field:c_2("analysis")
    val analysis: Int,
    @field:c_2("scheduled_at")
    val scheduledAt: String,
    @field:c_2("done_at")
    val doneAt: String?,
)
