/*
 * A single company as the server returns it; it carries the same fields as the request plus a
 * numeric id.
 */
package com.jalvelix.mobile.core.data.remote.models.doctorinfo.company

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a non-null property such as name can still hold null if the
 * JSON lacks that key.
 */
data class DoctorInfoCompanyResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("checking_account") val checkingAccount: String,
    @SerializedName("contract_id") val contractId: String?,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("bank_bic") val bankBic: String?,
    @SerializedName("inn") val inn: String,
)
