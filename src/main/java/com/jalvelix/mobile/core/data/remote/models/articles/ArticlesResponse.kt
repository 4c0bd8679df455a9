package com.jalvelix.mobile.core.data.remote.models.articles

import n6.c_2

/**
 * Same paging shape as ArticleTagsResponse; results may also be null here.
 */
data class ArticlesResponse(
    @c_2("count") val count: Int,
    @c_2("next") val next: String?,
    @c_2("previous") val previous: String?,
    @c_2("results") val results: List<ArticleResponse>?,
)
