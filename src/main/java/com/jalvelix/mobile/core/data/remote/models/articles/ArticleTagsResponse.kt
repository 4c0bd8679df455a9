package com.jalvelix.mobile.core.data.remote.models.articles

import n6.c_2

/**
 * Callers must handle a null results list as well as an empty one.
 */
data class ArticleTagsResponse(
    @c_2("count") val count: Int,
    @c_2("next") val next: String?,
    @c_2("previous") val previous: String?,
    @c_2("results") val results: List<ArticleTagResponse>?,
)
