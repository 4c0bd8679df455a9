/*
 * Wraps one JSON page of courses, holding a count, nullable next and previous strings, and a
 * results list that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import com.google.gson.annotations.SerializedName

data class CoursesResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<CourseResponse>?
)
