/*
 * Gson model that pairs one date string with one status string.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import com.google.gson.annotations.SerializedName

data class ShortCalendarResponse(
    @field:SerializedName("date") val date: String,
    @field:SerializedName("status") val status: String
)
