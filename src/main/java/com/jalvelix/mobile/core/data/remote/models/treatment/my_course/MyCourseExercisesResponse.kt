/*
 * Gson wrapper for a list of MyCourseExerciseResponse items with a total count; next, previous and
 * results are all nullable, so callers must null-check results before reading it.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseExercisesResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<MyCourseExerciseResponse>?
)
