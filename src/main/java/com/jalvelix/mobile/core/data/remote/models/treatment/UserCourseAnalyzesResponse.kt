/*
 * Gson page of UserCourseAnalysisResponse items with a total count and neighbouring page
 * references.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment

import com.google.gson.annotations.SerializedName

data class UserCourseAnalyzesResponse(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("next")
    val next: String?,
    @field:SerializedName("previous")
    val previous: String?,
    @field:SerializedName("results")
    val results: List<UserCourseAnalysisResponse>?,
)
