/*
 * Gson body that changes a course medicine's tablet count and schedule without any ids; the String
 * property tableCount is sent under the key tablet_count.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseMedicinePatchRequest(
    @SerializedName("tablet_count")
    val tableCount: String,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>,
    @SerializedName("schedule_times")
    val times: List<String>
)
