package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import n6.c_2

/**
 * Ties an analysis to a course with a week amount and day numbers. No field may be null.
 */
data class MyCourseAnalysisRequest(
    @c_2("course")
    val course: Int,
    @c_2("analysis")
    val analysis: Int,
    @c_2("schedule_week_amount")
    val weekAmount: Int,
    @c_2("schedule_day_nums")
    val dayNums: List<Int>
)
