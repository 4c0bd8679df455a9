/*
 * Company details that the app sends, which Gson writes to JSON under the snake_case keys given in
 * each annotation.
 */
package com.jalvelix.mobile.core.data.remote.models.doctorinfo.company

import com.google.gson.annotations.SerializedName

/**
 * Every field is required except bankName and bankBic; contractId cannot be null here, although
 * the response model allows null.
 */
data class DoctorInfoCompanyRequest(
    @SerializedName("name") val name: String,
    @SerializedName("checking_account") val checkingAccount: String,
    @SerializedName("contract_id") val contractId: String,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("bank_bic") val bankBic: String?,
    @SerializedName("inn") val inn: String,
)
