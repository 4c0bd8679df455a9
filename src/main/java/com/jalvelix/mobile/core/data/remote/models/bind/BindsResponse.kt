package com.jalvelix.mobile.core.data.remote.models.bind

import n6.c_2

/**
 * results is nullable and separate from count, so callers should not assume results.size equals
 * count.
 */
data class BindsResponse(
    @c_2("count")
    val count: Int,
    @c_2("next")
    val next: String?,
    @c_2("previous")
    val previous: String?,
    @c_2("results")
    val results: List<BindResponse>?,
)
