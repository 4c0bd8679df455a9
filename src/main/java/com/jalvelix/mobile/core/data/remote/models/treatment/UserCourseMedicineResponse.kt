package com.jalvelix.mobile.core.data.remote.models.treatment

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import n6.c_2

/**
 * tableCount is filled from the tablet_count key as a nullable string, not a number.
 */
data class UserCourseMedicineResponse(
    @field:c_2("id")
    val id: Int,
    @field:c_2("user_course")
    val userCourse: Int,
    @field:c_2("medicine")
    val medicine: MedicineTypeResponse?,
    @field:c_2("scheduled_at")
    val scheduledAt: String,
    @field:c_2("done_at")
    val doneAt: String?,
    @field:c_2("tablet_count")
    val tableCount: String?,
)
