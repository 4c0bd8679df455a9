/*
 * Wraps the list of registration errors; the list itself is null when the "errors" key is missing.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.registration

import com.google.gson.annotations.SerializedName

data class RegistrationErrorResponse(
    @SerializedName("errors")
    val errors: List<RegistrationError>?
)
