package com.jalvelix.mobile.core.data.remote.models.bind

import n6.c_2

/**
 * errors is nullable as well as possibly empty, so callers must handle both cases before reading
 * any entry.
 */
data class BindErrorResponse(
    @c_2("errors")
    val errors: List<Map<String, String>>?,
)
