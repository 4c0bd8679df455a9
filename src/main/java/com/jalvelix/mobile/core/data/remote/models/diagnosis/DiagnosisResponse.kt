/*
 * Gson model of a diagnosis record whose patient and disease come back as plain ids, with
 * createdAt kept as a raw string.
 */
package com.jalvelix.mobile.core.data.remote.models.diagnosis

import com.google.gson.annotations.SerializedName

data class DiagnosisResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("patient")
    val patient: Int,
    @SerializedName("disease")
    val disease: Int,
)
