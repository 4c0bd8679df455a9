/*
 * Gson body linking an exercise id to a course id together with its durations and schedule; the
 * schedule fields use the same JSON keys as MyCourseExercisePatchRequest.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseExerciseRequest(
    @SerializedName("course")
    val course: Int,
    @SerializedName("exercise")
    val exercise: Int,
    @SerializedName("durations")
    val durations: List<Int>,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>,
    @SerializedName("schedule_times")
    val times: List<String>,
)
