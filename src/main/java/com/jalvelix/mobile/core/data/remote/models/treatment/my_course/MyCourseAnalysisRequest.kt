/*
 * Gson create body that ties a course id and an analysis id to a schedule: a week amount plus a
 * list of day numbers.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseAnalysisRequest(
    @SerializedName("course")
    val course: Int,
    @SerializedName("analysis")
    val analysis: Int,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>
)
