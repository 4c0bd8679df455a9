package com.jalvelix.mobile.core.data.remote.models.auth.reset

import n6.c_2

/**
 * token is a non-null String, unlike the nullable token in RegistrationResponse.
 */
data class TokenResponse(
    @c_2("token")
    val token: String
)
