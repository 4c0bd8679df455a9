package com.jalvelix.mobile.core.data.remote.models.doctorinfo.company

import n6.c_2

/**
 * One page of companies. results is nullable, so an absent list differs from an empty one.
 */
data class DoctorInfoCompaniesResponse(
    @c_2("count") val count: Int,
    @c_2("next") val next: String?,
    @c_2("previous") val previous: String?,
    @c_2("results") val results: List<DoctorInfoCompanyResponse>?,
)
