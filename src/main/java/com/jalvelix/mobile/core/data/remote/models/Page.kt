/*
 * Gson-mapped page of results: total count, nullable next and previous links, and a nullable list.
 */
package com.jalvelix.mobile.core.data.remote.models

import com.google.gson.annotations.SerializedName

data class Page<T>(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<T>?
)
