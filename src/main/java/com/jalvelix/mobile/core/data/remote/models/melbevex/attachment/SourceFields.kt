/*
 * Gson model of the form fields sent with a presigned upload, keyed by their x-amz style JSON
 * names.
 */
package com.jalvelix.mobile.core.data.remote.models.melbevex.attachment

import com.google.gson.annotations.SerializedName

data class SourceFields(
    @SerializedName("key")
    val key: String?,
    @SerializedName("x-amz-algorithm")
    val algorithm: String?,
    @SerializedName("x-amz-credential")
    val credential: String?,
    @SerializedName("x-amz-date")
    val date: String?,
    @SerializedName("policy")
    val policy: String?,
    @SerializedName("x-amz-signature")
    val signature: String?
){
    /**
     * The map always holds all six keys under their JSON names, so a missing value is sent as an
     * empty string instead of being dropped.
     */
    fun convertToMap(): Map<String, String> = mapOf(
        "key" to (key ?: ""),
        "x-amz-algorithm" to (algorithm ?: ""),
        "x-amz-credential" to (credential ?: ""),
        "x-amz-date" to (date ?: ""),
        "policy" to (policy ?: ""),
        "x-amz-signature" to (signature ?: "")
    )
}
