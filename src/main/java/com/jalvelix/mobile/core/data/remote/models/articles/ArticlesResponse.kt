/*
 * Wraps one page of articles decoded from JSON: a count, nullable next and previous strings, and a
 * results list that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.articles

import com.google.gson.annotations.SerializedName

data class ArticlesResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<ArticleResponse>?,
)
