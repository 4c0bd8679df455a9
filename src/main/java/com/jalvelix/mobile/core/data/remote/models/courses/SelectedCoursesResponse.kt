/*
 * Gson-mapped page of selected courses. It carries a total count, nullable next and previous page
 * links, and a results list that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import com.google.gson.annotations.SerializedName

data class SelectedCoursesResponse(
    @field:SerializedName("count")
    val count: Int,

    @field:SerializedName("next")
    val next: String?,

    @field:SerializedName("previous")
    val previous: String?,

    @field:SerializedName("results")
    val results: List<SelectedCourseResponse>?
)
