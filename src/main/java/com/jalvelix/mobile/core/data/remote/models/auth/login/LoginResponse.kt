/*
 * Login reply that Gson maps to a token string and a nested User.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("user")
    val user: User
)
