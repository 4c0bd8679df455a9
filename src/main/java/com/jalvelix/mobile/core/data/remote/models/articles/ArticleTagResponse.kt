/*
 * Holds one article tag decoded from JSON, with an integer position beside its id and name.
 */
package com.jalvelix.mobile.core.data.remote.models.articles

import com.google.gson.annotations.SerializedName

data class ArticleTagResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("position") val position: Int,
)
