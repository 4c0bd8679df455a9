/*
 * Holds one page of course medicines: a total count, nullable next and previous page strings, and
 * a results list that may itself be null, so callers must check it before use.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseMedicinesResponse(
    @field:SerializedName(COUNT_KEY)
    val count: Int,
    @field:SerializedName(NEXT_KEY)
    val next: String?,
    @field:SerializedName(PREVIOUS_KEY)
    val previous: String?,
    @field:SerializedName(RESULTS_KEY)
    val results: List<MyCourseMedicineResponse>?
) {
    companion object {
        const val COUNT_KEY = "count"
        const val NEXT_KEY = "next"
        const val PREVIOUS_KEY = "previous"
        const val RESULTS_KEY = "results"
    }
}
