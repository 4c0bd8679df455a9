package com.jalvelix.mobile.core.data.remote.models.auth.registration

import n6.c_2

/**
 * Only id and role are non-null; email, phone, password and token may be null.
 */
data class RegistrationResponse(
    @c_2("id")
    val id: Int,
    @c_2("email")
    val email: String?,
    @c_2("phone")
    val phone: Long?,
    @c_2("password")
    val password: String?,
    @c_2("role")
    val role: String,
    @c_2("token")
    val token: String?
)
