/*
 * Gson response model for one calendar slot, mapped into the app's DetailCalendar type.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import app.calendar.detail.DetailCalendar
import com.google.gson.annotations.SerializedName

data class DetailCalendarResponse(
    @SerializedName("order_type") val orderType: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String
) {
    /**
     * The time strings pass through unchanged, and orderType is not carried over.
     */
    fun toDetailCalendar(): DetailCalendar = DetailCalendar(
        startTime,
        endTime,
        false
    )
}
