/*
 * Gson model of one course exercise as read back from the server: its own id, the course and
 * exercise ids, a nested ExerciseTypeResponse, and the same durations and schedule keys that the
 * request bodies send.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse

data class MyCourseExerciseResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("course")
    val course: Int,
    @SerializedName("exercise")
    val exercise: Int,
    @SerializedName("exercise_object")
    val exerciseObject: ExerciseTypeResponse,
    @SerializedName("durations")
    val durations: List<Int>,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>,
    @SerializedName("schedule_times")
    val times: List<String>,
)
