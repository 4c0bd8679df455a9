/*
 * One page of record types: a total count, nullable next and previous page strings, and a nullable
 * results list.
 */
package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

data class RecordTypeResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<RecordType>?
)
