/*
 * Gson body adding a medicine id to a course id with its tablet count and schedule; as in the
 * patch body, tableCount is a String sent under the key tablet_count.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseMedicineRequest(
    @SerializedName("course")
    val course: Int,
    @SerializedName("medicine")
    val medicine: Int,
    @SerializedName("tablet_count")
    val tableCount: String,
    @SerializedName("schedule_week_amount")
    val weekAmount: Int,
    @SerializedName("schedule_day_nums")
    val dayNums: List<Int>,
    @SerializedName("schedule_times")
    val times: List<String>
)
