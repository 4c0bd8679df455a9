/*
 * Wrapper decoded from JSON with a required count, nullable next and previous strings, and
 * nullable BindResponse results.
 */
package com.jalvelix.mobile.core.data.remote.models.bind

import com.google.gson.annotations.SerializedName

data class BindsResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<BindResponse>?,
)
