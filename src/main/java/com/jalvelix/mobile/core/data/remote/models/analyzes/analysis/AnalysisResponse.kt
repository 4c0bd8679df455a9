package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import com.google.gson.annotations.SerializedName

/**
 * analysis is typed Any because its JSON shape is not fixed. Gson reads a number as Double (5
 * becomes 5.0) and an object as a map, so callers must check the type.
 */
data class AnalysisResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("analysis") val analysis: Any,
    @SerializedName("done_at") val doneAt: String?,
    @SerializedName("comment") val comment: String,
    @SerializedName("scheduled_at") val scheduledAt: String?,
    @SerializedName("author") val author: String?,
    @SerializedName("user_analysis_files") val analysisFiles: List<AnalysisFile>?,
    @SerializedName("user_course_analysis_files") val courseAnalysisFiles: List<AnalysisFile>?,
    @SerializedName("type") val analysisType: String?,
    @SerializedName("event_type") val analysisEventType: String?
)
