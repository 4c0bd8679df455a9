/*
 * Gson response pairing a record id with a nullable done_at string.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import com.google.gson.annotations.SerializedName

data class DoneAtAnalysisResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("done_at")
    val doneAt: String?
)
