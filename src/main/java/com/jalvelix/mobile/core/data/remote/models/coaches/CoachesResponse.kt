/*
 * One page of coaches: the total count, nullable next and previous page references, and this
 * page's results.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import com.google.gson.annotations.SerializedName

data class CoachesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<CoachResponse>?
)
