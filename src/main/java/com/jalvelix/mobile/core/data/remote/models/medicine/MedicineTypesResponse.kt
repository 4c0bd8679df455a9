package com.jalvelix.mobile.core.data.remote.models.medicine

import com.google.gson.annotations.SerializedName

/**
 * One page of medicine types. results may be null.
 */
data class MedicineTypesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<MedicineTypeResponse>?
)
