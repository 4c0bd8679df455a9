/*
 * Carries a course summary parsed by Gson: its id, name, intensity, level and length in days, each
 * bound to a JSON key held in the companion object.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course

import com.google.gson.annotations.SerializedName

data class MyCourseResponse(
    @field:SerializedName(ID_KEY)
    val id: Int,
    @field:SerializedName(NAME_KEY)
    val name: String,
    @field:SerializedName(INTENSITY_KEY)
    val intensity: String,
    @field:SerializedName(LEVEL_KEY)
    val level: String,
    @field:SerializedName(DURATION_KEY)
    val daysDuration: Int,
) {
    companion object {
        const val ID_KEY = "id"
        const val NAME_KEY = "name"
        const val INTENSITY_KEY = "intensity"
        const val LEVEL_KEY = "level"
        /**
         * The key is days_duration, which fills the property daysDuration.
         */
        const val DURATION_KEY = "days_duration"
    }
}
