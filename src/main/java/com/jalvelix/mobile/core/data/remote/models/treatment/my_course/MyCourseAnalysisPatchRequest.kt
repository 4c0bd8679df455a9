package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import n6.c_2

/**
 * Holds only the schedule fields. Course and analysis are absent, unlike in
 * MyCourseAnalysisRequest.
 */
data class MyCourseAnalysisPatchRequest(
    @c_2("schedule_week_amount")
    val weekAmount: Int,
    @c_2("schedule_day_nums")
    val dayNums: List<Int>
)
