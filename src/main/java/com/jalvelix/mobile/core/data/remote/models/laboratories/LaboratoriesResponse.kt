/*
 * Maps a paged laboratories reply parsed by Gson.
 */
package com.jalvelix.mobile.core.data.remote.models.laboratories

import com.google.gson.annotations.SerializedName

data class LaboratoriesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<LaboratoryResponse>?,
)
