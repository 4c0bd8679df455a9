/*
 * Reads a single token string from a JSON reply.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.reset

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    val token: String
)
