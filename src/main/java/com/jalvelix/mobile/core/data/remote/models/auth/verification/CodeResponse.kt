package com.jalvelix.mobile.core.data.remote.models.auth.verification

import n6.c_2

/**
 * Token is nullable, so callers must handle a response without one.
 */
data class CodeResponse(
    @c_2("token")
    val token: String?
)
