/*
 * Gson model of one scheduled exercise in a user course, nesting the exercise type as an object
 * instead of an id.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment

import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import com.google.gson.annotations.SerializedName

data class UserCourseExerciseResponse(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("user_course")
    val userCourse: Int,
    @field:SerializedName("exercise")
    val exercise: ExerciseTypeResponse?,
    @field:SerializedName("scheduled_at")
    val scheduledAt: String,
    @field:SerializedName("done_at")
    val doneAt: String?,
    @field:SerializedName("durations")
    val durations: List<Int>?,
)
