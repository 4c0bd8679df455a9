/*
 * One record type decoded by Gson from id, name, image and position keys; only image may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

data class RecordType(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("position") val position: Int
)
