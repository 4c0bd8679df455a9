package com.jalvelix.mobile.core.data.remote.models.auth.reset

import n6.c_2

/**
 * Both passwords are sent as given; this class does not compare them.
 */
data class NewPasswordRequest(
    @c_2("token")
    val token: String,
    @c_2("new_password")
    val newPassword: String,
    @c_2("re_new_password")
    val reNewPassword: String,
    @c_2("code")
    val code: String
)
