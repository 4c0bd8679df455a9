package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import n6.c_2

data class MyCourseMedicineResponse(
    @field:c_2(ID_KEY)
    val id: Int,
    @field:c_2(COURSE_KEY)
    val course: Int,
    @field:c_2(MEDICINE_KEY)
    val medicine: Int,
    @field:c_2(MEDICINE_OBJECT_KEY)
    val medicineObject: MedicineTypeResponse,
    @field:c_2(TABLE_COUNT_KEY)
    val tableCount: String,
    @field:c_2(WEEK_AMOUNT_KEY)
    val weekAmount: Int,
    @field:c_2(DAY_NUMS_KEY)
    val dayNums: List<Int>,
    @field:c_2(TIMES_KEY)
    val times: List<String>
) {
    companion object {
        const val ID_KEY = "id"
        const val COURSE_KEY = "course"
        const val MEDICINE_KEY = "medicine"
        const val MEDICINE_OBJECT_KEY = "medicine_object"
        /**
         * tableCount is paired with the key "tablet_count" and typed String, not Int, so numeric
         * use needs parsing.
         */
        const val TABLE_COUNT_KEY = "tablet_count"
        /**
         * The schedule keys carry a "schedule_" prefix that the property names drop.
         */
        const val WEEK_AMOUNT_KEY = "schedule_week_amount"
        const val DAY_NUMS_KEY = "schedule_day_nums"
        const val TIMES_KEY = "schedule_times"
    }
}
