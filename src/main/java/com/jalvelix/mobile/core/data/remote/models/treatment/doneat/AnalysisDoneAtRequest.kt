/*
 * Gson request body pairing a required comment with an optional result_date string.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import com.google.gson.annotations.SerializedName

data class AnalysisDoneAtRequest(
    @SerializedName("comment")
    val comment: String,
    @SerializedName("result_date")
    val resultDate: String?
)
