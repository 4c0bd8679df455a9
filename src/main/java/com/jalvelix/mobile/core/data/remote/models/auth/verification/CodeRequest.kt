/*
 * Request body that Gson writes as JSON with numeric phone and code fields.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.verification

import com.google.gson.annotations.SerializedName

data class CodeRequest(
    @SerializedName("phone")
    val phone: Long,
    @SerializedName("code")
    val code: Int
)
