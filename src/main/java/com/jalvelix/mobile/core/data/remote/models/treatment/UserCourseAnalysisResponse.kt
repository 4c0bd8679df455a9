/*
 * Gson model of one scheduled analysis in a user course, referencing both by id.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment

import com.google.gson.annotations.SerializedName

data class UserCourseAnalysisResponse(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("user_course")
    val userCourse: Int,
    @field:SerializedName("analysis")
    val analysis: Int,
    @field:SerializedName("scheduled_at")
    val scheduledAt: String,
    @field:SerializedName("done_at")
    val doneAt: String?,
)
