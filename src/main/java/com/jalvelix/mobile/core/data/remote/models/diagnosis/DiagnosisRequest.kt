/*
 * Gson request body that pairs a patient id with a disease id.
 */
package com.jalvelix.mobile.core.data.remote.models.diagnosis

import com.google.gson.annotations.SerializedName

data class DiagnosisRequest(
    @SerializedName("patient")
    val patient: Int,
    @SerializedName("disease")
    val disease: Int,
)
