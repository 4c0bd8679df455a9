/*
 * Gson fills this from a JSON object with a count, nullable next and previous strings, and a
 * nullable list of analysis types.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.type

import com.google.gson.annotations.SerializedName

data class AnalysisTypesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<AnalysisTypeResponse>?,
)
