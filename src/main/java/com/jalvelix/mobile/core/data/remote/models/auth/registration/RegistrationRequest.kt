package com.jalvelix.mobile.core.data.remote.models.auth.registration

import n6.c_2

/**
 * phone is a Long, so leading zeros or a leading plus cannot survive.
 */
data class RegistrationRequest(
    @c_2("first_name")
    val firstName: String,
    @c_2("last_name")
    val lastName: String,
    @c_2("email")
    val email: String,
    @c_2("phone")
    val phone: Long,
    @c_2("password")
    val password: String,
    @c_2("role")
    val role: String
)
