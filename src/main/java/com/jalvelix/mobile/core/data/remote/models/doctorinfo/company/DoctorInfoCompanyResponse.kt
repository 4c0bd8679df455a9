package com.jalvelix.mobile.core.data.remote.models.doctorinfo.company

import n6.c_2

/**
 * One company as returned. id appears only here, and contractId may be null.
 */
data class DoctorInfoCompanyResponse(
    @c_2("id") val id: Int,
    @c_2("name") val name: String,
    @c_2("checking_account") val checkingAccount: String,
    @c_2("contract_id") val contractId: String?,
    @c_2("bank_name") val bankName: String?,
    @c_2("bank_bic") val bankBic: String?,
    @c_2("inn") val inn: String,
)
