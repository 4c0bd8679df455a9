/*
 * Gson request body that carries one disease id under disease.
 */
package com.jalvelix.mobile.core.data.remote.models.diagnosis

import com.google.gson.annotations.SerializedName

data class DefaultDiagnosisRequest(
    @SerializedName("disease")
    val disease: Int,
)
