package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import n6.c_2

/**
 * Has the request's schedule fields plus id and the nested analysisObject. No field here is
 * nullable.
 */
data class MyCourseAnalysisResponse(
    @c_2("id")
    val id: Int,
    @c_2("course")
    val course: Int,
    @c_2("analysis")
    val analysis: Int,
    @c_2("analysis_object")
    val analysisObject: AnalysisTypeResponse,
    @c_2("schedule_week_amount")
    val weekAmount: Int,
    @c_2("schedule_day_nums")
    val dayNums: List<Int>
)
