package com.jalvelix.mobile.core.data.remote.models.note

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import n6.c_2

/**
 * Parcelable so it can be put in a Bundle; id may be null and readers must handle that.
 */
@Parcelize
data class ScheduleDoctorNoteTimeResponse(
    @field:c_2("id") val id: Int?,
    @field:c_2("order_type") val orderType: String,
    @field:c_2("time_from") val timeFrom: String,
    @field:c_2("time_to") val timeTo: String,
    @field:c_2("related_date") val relatedDate: String,
    @field:c_2("place") val place: Int
) : Parcelable
