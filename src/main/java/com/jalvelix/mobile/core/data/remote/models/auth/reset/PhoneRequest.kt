package com.jalvelix.mobile.core.data.remote.models.auth.reset

import n6.c_2

/**
 * Carries only the phone, as a String, with no code.
 */
data class PhoneRequest(
    @c_2("phone")
    val phone: String
)
