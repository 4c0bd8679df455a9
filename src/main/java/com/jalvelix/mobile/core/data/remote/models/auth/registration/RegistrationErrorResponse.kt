package com.jalvelix.mobile.core.data.remote.models.auth.registration

import n6.c_2

/**
 * The list itself is nullable, so check it for null before iterating.
 */
data class RegistrationErrorResponse(
    @c_2("errors")
    val errors: List<RegistrationError>?
)
