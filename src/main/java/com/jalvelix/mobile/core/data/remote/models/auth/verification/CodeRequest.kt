package com.jalvelix.mobile.core.data.remote.models.auth.verification

import n6.c_2

/**
 * Phone is a Long because numbers of ten or more digits exceed Int's maximum of 2,147,483,647.
 */
data class CodeRequest(
    @c_2("phone")
    val phone: Long,
    @c_2("code")
    val code: Int
)
