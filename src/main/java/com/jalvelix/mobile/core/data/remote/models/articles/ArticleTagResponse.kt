package com.jalvelix.mobile.core.data.remote.models.articles

import n6.c_2

/**
 * position is a plain Int; nothing here sorts tags by it.
 */
data class ArticleTagResponse(
    @c_2("id") val id: Int,
    @c_2("name") val name: String,
    @c_2("position") val position: Int,
)
