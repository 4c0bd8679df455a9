package com.jalvelix.mobile.core.data.remote.models.articles

import n6.c_2

/**
 * Only image, video, tags and sharingUrl may be null; publishedAt stays an unparsed string.
 */
data class ArticleResponse(
    @c_2("id") val id: Int,
    @c_2("title") val title: String,
    @c_2("description") val description: String,
    @c_2("text") val text: String,
    @c_2("image") val image: String?,
    @c_2("video") val video: String?,
    @c_2("published_at") val publishedAt: String,
    @c_2("tags") val tags: List<ArticleTagResponse>?,
    @c_2("sharing_url") val sharingUrl: String?,
)
