/*
 * Gson reads one page of a company list into this model: a total count, the next and previous
 * strings, and the company entries.
 */
package com.jalvelix.mobile.core.data.remote.models.doctorinfo.company

import com.google.gson.annotations.SerializedName

/**
 * Only next, previous and results are nullable, so read results with a null check, for example
 * results.orEmpty().
 */
data class DoctorInfoCompaniesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<DoctorInfoCompanyResponse>?,
)
