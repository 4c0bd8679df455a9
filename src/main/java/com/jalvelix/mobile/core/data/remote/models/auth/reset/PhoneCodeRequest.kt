package com.jalvelix.mobile.core.data.remote.models.auth.reset

import n6.c_2

/**
 * phone is a String here, unlike the Long in RegistrationRequest.
 */
data class PhoneCodeRequest(
    @c_2("phone")
    val phone: String,
    @c_2("code")
    val code: String
)
