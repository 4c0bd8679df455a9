package com.jalvelix.mobile.core.data.remote.models.note

import app.calendar.detail.DetailCalendar
import n6.c_2

data class DetailCalendarResponse(
    @c_2("order_type") val orderType: String,
    @c_2("start_time") val startTime: String,
    @c_2("end_time") val endTime: String
) {
    /**
     * orderType is not carried over, and the third argument is always false.
     */
    fun toDetailCalendar(): DetailCalendar = DetailCalendar(
        startTime,
        endTime,
        false
    )
}
