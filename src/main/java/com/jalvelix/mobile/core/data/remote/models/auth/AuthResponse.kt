/*
 * Reply body whose token field Gson fills from the JSON key token.
 */
package com.jalvelix.mobile.core.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("token")
    val token: String
)
