package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import n6.c_2

data class MyCourseResponse(
    @field:c_2(ID_KEY)
    val id: Int,
    @field:c_2(NAME_KEY)
    val name: String,
    @field:c_2(INTENSITY_KEY)
    val intensity: String,
    @field:c_2(LEVEL_KEY)
    val level: String,
    @field:c_2(DURATION_KEY)
    val daysDuration: Int,
) {
    companion object {
        const val ID_KEY = "id"
        const val NAME_KEY = "name"
        const val INTENSITY_KEY = "intensity"
        const val LEVEL_KEY = "level"
        /**
         * daysDuration is paired with "days_duration", so the key cannot be read off the property
         * name.
         */
        const val DURATION_KEY = "days_duration"
    }
}
