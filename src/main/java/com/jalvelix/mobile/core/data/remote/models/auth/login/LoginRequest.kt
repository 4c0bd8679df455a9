/*
 * Login body that Gson writes as JSON username and password fields.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
)
