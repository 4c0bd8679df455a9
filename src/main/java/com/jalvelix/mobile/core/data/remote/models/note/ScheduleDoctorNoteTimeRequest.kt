/*
 * Request body that Gson writes with snake_case JSON keys, holding an online window, a time
 * window, a date range and an integer place.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String or Int, so each of the seven keys is present in the serialized
 * body.
 */
data class ScheduleDoctorNoteTimeRequest(
    @field:SerializedName("online_from") val onlineFrom: String,
    @field:SerializedName("online_to") val onlineTo: String,
    @field:SerializedName("time_from") val timeFrom: String,
    @field:SerializedName("time_to") val timeTo: String,
    @field:SerializedName("related_date") val relatedDate: String,
    @field:SerializedName("related_date_end") val relatedDateEnd: String,
    @field:SerializedName("place") val place: Int
)
