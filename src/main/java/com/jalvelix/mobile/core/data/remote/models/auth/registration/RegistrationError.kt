package com.jalvelix.mobile.core.data.remote.models.auth.registration

import n6.c_2

/**
 * Each field is nullable, so one entry may carry only some of them.
 */
data class RegistrationError(
    @c_2("email")
    val email: String?,
    @c_2("phone")
    val phone: String?,
    @c_2("non_field_errors")
    val nonFieldErrors: String?
)
