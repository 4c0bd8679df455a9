/*
 * Gson body holding only an exercise's durations and schedule, with no course or exercise id; each
 * property is sent under its annotated snake_case JSON key.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseExercisePatchRequest(
    @SerializedName("durations")
    val durations: List<Int>,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>,
    @SerializedName("schedule_times")
    val times: List<String>,
)
