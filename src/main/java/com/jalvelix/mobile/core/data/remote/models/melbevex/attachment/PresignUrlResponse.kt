/*
 * Gson model of a presigned upload entry whose nullable JSON fields are turned into a domain
 * PresignUrl, with defaults filling any gaps.
 */
package com.jalvelix.mobile.core.data.remote.models.melbevex.attachment

import app.attachment.PresignUrl
import app.attachment.upload.MediaType
import com.google.gson.annotations.SerializedName

data class PresignUrlResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("url_link")
    val urlLink: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("filename")
    val filename: String?,
    @SerializedName("file_type")
    val fileType: String?,
    @SerializedName("source_id")
    val sourceId: String?,
    @SerializedName("source_url")
    val sourceUrl: String?,
    @SerializedName("source_fields")
    val sourceFields: SourceFields?,
    @SerializedName("uploaded")
    val uploaded: Boolean?,
    @SerializedName("user")
    val user: Int?
){
    fun convertToPresignUrl(): PresignUrl {
        // Missing strings become empty, a missing uploaded flag becomes false, and an absent file
        // type reaches MediaType as an empty string; user and the source field map stay null when
        // absent.
        return PresignUrl(id, urlLink ?: "", createdAt?: "", filename?: "", MediaType.companion.fromValue(fileType?: ""),
            sourceId?: "", sourceUrl?: "", sourceFields?.convertToMap(), uploaded ?: false, user
        )
    }
}
