package com.jalvelix.mobile.core.data.remote.models.note

import n6.c_2

/**
 * Both fields stay raw strings; nothing here parses or validates them.
 */
data class ShortCalendarResponse(
    @field:c_2("date") val date: String,
    @field:c_2("status") val status: String
)
