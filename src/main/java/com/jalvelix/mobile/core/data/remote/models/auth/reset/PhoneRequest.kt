/*
 * Carries just a phone number, sent as a string under "phone".
 */
package com.jalvelix.mobile.core.data.remote.models.auth.reset

import com.google.gson.annotations.SerializedName

data class PhoneRequest(
    @SerializedName("phone")
    val phone: String
)
