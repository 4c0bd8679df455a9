/*
 * Pairs a phone number with a code, and sends both as JSON strings.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.reset

import com.google.gson.annotations.SerializedName

data class PhoneCodeRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String
)
