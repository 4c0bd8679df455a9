package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

/** Single record as returned by the API. */
data class RecordResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("intensity") val intensity: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("was_at") val wasAt: String,
    @SerializedName("add_to_history") val addToHistory: Boolean,
    @SerializedName("created_at") val createdAt: String
)
