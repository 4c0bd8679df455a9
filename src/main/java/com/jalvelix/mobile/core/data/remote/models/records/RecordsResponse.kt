package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

/** Paginated records list. */
data class RecordsResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<RecordResponse>?
)
