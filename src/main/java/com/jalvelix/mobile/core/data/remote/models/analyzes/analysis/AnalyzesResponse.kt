/*
 * Gson fills this from a JSON object with a total count, nullable next and previous strings, and a
 * results list of analyses that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import com.google.gson.annotations.SerializedName

data class AnalyzesResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<AnalysisResponse>?
)
