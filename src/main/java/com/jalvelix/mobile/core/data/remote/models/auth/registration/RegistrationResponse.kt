/*
 * Models the registration reply, where only id and role are non-nullable; Gson skips Kotlin null
 * checks, so a missing role still ends up null and a missing id becomes 0.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.registration

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: Long?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("role")
    val role: String,
    @SerializedName("token")
    val token: String?
)
