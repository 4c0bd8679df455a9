package com.jalvelix.mobile.core.data.remote.models.auth.reset

import n6.c_2

/**
 * Same fields and types as PhoneCodeRequest, but kept as a separate type.
 */
data class PinsRequest(
    @c_2("phone")
    val phone: String,
    @c_2("code")
    val code: String
)
