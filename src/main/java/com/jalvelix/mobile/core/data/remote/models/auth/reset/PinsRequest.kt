/*
 * Uses the same two string keys, phone and code, as PhoneCodeRequest.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.reset

import com.google.gson.annotations.SerializedName

data class PinsRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String
)
