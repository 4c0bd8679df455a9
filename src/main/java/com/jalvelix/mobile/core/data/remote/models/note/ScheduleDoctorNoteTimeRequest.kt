package com.jalvelix.mobile.core.data.remote.models.note

import n6.c_2

/**
 * Dates and times are plain strings with no format check here, so callers must format them.
 */
data class ScheduleDoctorNoteTimeRequest(
    @field:c_2("online_from") val onlineFrom: String,
    @field:c_2("online_to") val onlineTo: String,
    @field:c_2("time_from") val timeFrom: String,
    @field:c_2("time_to") val timeTo: String,
    @field:c_2("related_date") val relatedDate: String,
    @field:c_2("related_date_end") val relatedDateEnd: String,
    @field:c_2("place") val place: Int
)
