/*
 * Holds one registration error entry from the JSON reply, with per-field messages that Gson leaves
 * null when a key is absent.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.registration

import com.google.gson.annotations.SerializedName

data class RegistrationError(
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("non_field_errors")
    val nonFieldErrors: String?
)
