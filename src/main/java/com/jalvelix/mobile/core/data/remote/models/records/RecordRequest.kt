package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

/** Request body for a record entry. */
data class RecordRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("intensity") val intensity: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("was_at") val wasAt: String,
    @SerializedName("add_to_history") val addToHistory: Boolean
)
