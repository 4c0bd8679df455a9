package com.jalvelix.mobile.core.data.remote.models.bind

import n6.c_2

/**
 * Only the user id is sent in this body; the type allows any Int, including zero or negative
 * values.
 */
data class BindRequest(
    @c_2("user_id")
    val userId: Int,
)
