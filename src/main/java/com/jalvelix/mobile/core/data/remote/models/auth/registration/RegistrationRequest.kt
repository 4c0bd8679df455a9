/*
 * Carries the sign-up fields that Gson writes under snake_case JSON keys; phone is a Long here, so
 * it is sent as a JSON number rather than a string.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.registration

import com.google.gson.annotations.SerializedName

data class RegistrationRequest(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: Long,
    @SerializedName("password")
    val password: String,
    @SerializedName("role")
    val role: String
)
