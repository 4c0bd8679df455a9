package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import n6.c_2

/**
 * next, previous and results are nullable; handle a null results list as well as an empty one.
 */
data class MyCourseMedicinesResponse(
    @field:c_2(COUNT_KEY)
    val count: Int,
    @field:c_2(NEXT_KEY)
    val next: String?,
    @field:c_2(PREVIOUS_KEY)
    val previous: String?,
    @field:c_2(RESULTS_KEY)
    val results: List<MyCourseMedicineResponse>?
) {
    companion object {
        const val COUNT_KEY = "count"
        const val NEXT_KEY = "next"
        const val PREVIOUS_KEY = "previous"
        const val RESULTS_KEY = "results"
    }
}
