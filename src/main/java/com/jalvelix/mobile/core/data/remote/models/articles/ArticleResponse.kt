/*
 * Holds one article as Gson decodes it from JSON, binding each property to its key through
 * SerializedName.
 */
package com.jalvelix.mobile.core.data.remote.models.articles

import com.google.gson.annotations.SerializedName

data class ArticleResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("text") val text: String,
    @SerializedName("image") val image: String?,
    @SerializedName("video") val video: String?,
    @SerializedName("published_at") val publishedAt: String,
    @SerializedName("tags") val tags: List<ArticleTagResponse>?,
    @SerializedName("sharing_url") val sharingUrl: String?,
)
