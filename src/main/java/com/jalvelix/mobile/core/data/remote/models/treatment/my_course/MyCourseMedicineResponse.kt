/*
 * Describes one medicine within a user's course as Gson reads it from JSON. It pairs the medicine
 * id with its full MedicineTypeResponse and its schedule of week amount, day numbers and time
 * strings. Each JSON key sits in the companion object and feeds a SerializedName annotation on the
 * backing field.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import com.google.gson.annotations.SerializedName

data class MyCourseMedicineResponse(
    @field:SerializedName(ID_KEY)
    val id: Int,
    @field:SerializedName(COURSE_KEY)
    val course: Int,
    @field:SerializedName(MEDICINE_KEY)
    val medicine: Int,
    @field:SerializedName(MEDICINE_OBJECT_KEY)
    val medicineObject: MedicineTypeResponse,
    @field:SerializedName(TABLE_COUNT_KEY)
    val tableCount: String,
    @field:SerializedName(WEEK_AMOUNT_KEY)
    val weekAmount: Int,
    @field:SerializedName(DAY_NUMS_KEY)
    val dayNums: List<Int>,
    @field:SerializedName(TIMES_KEY)
    val times: List<String>
) {
    /**
     * The keys must be const to serve as annotation arguments, and editing one changes which JSON
     * field fills the property.
     */
    companion object {
        const val ID_KEY = "id"
        const val COURSE_KEY = "course"
        const val MEDICINE_KEY = "medicine"
        const val MEDICINE_OBJECT_KEY = "medicine_object"
        const val TABLE_COUNT_KEY = "tablet_count"
        const val WEEK_AMOUNT_KEY = "schedule_week_amount"
        const val DAY_NUMS_KEY = "schedule_day_nums"
        const val TIMES_KEY = "schedule_times"
    }
}
