/*
 * Gson patch body carrying only the two schedule fields, schedule_week_amount and
 * schedule_day_nums, with no course or analysis ids.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseAnalysisPatchRequest(
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>
)
