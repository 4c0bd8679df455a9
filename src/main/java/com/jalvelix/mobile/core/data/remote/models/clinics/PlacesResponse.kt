/*
 * Gson-mapped paged list of PlaceResponse results, with a count and nullable next, previous and
 * results fields.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import com.google.gson.annotations.SerializedName

data class PlacesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: MutableList<PlaceResponse>?
)
