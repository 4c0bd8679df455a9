/*
 * Gson model of one scheduled medicine intake in a user course, nesting the medicine type and
 * carrying a tablet count.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import com.google.gson.annotations.SerializedName

data class UserCourseMedicineResponse(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("user_course")
    val userCourse: Int,
    @field:SerializedName("medicine")
    val medicine: MedicineTypeResponse?,
    @field:SerializedName("scheduled_at")
    val scheduledAt: String,
    @field:SerializedName("done_at")
    val doneAt: String?,
    @field:SerializedName("tablet_count")
    val tableCount: String?,
)
