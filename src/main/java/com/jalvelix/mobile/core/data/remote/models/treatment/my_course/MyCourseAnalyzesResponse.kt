/*
 * Gson page wrapper with a total count, nullable next and previous strings, and a nullable list of
 * MyCourseAnalysisResponse items.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

/**
 * results is a nullable list, so callers must handle null as well as an empty list.
 */
data class MyCourseAnalyzesResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<MyCourseAnalysisResponse>?
)
