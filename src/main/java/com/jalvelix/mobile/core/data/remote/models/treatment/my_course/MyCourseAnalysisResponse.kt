/*
 * Gson response that repeats the create request's four fields, adds a record id, and nests an
 * AnalysisTypeResponse for the analysis.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.google.gson.annotations.SerializedName

/**
 * analysis holds only the referenced id, while analysisObject carries the full
 * AnalysisTypeResponse for that same analysis.
 */
data class MyCourseAnalysisResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("course")
    val course: Int,
    @SerializedName("analysis")
    val analysis: Int,
    @SerializedName("analysis_object")
    val analysisObject: AnalysisTypeResponse,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>
)
