package com.jalvelix.mobile.core.data.remote.models.treatment

import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import n6.c_2

/**
 * exercise, doneAt and durations may be null, so callers must handle each missing value.
 */
data class UserCourseExerciseResponse(
    @field:c_2("id")
    val id: Int,
    @field:c_2("user_course")
    val userCourse: Int,
    @field:c_2("exercise")
    val exercise: ExerciseTypeResponse?,
    @field:c_2("scheduled_at")
    val scheduledAt: String,
    @field:c_2("done_at")
    val doneAt: String?,
    @field:c_2("durations")
    val durations: List<Int>?,
)
