/*
 * Gson reads the current diagnosis reply into this Parcelable, which holds an id, the doctor, the
 * disease and the creation time as a raw string.
 */
package com.jalvelix.mobile.core.data.remote.models.diagnosis

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.disease.DiseaseResponse
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must check each one before use.
 */
@Parcelize
data class CurrentDiagnosisResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("doctor")
    val doctor: User?,
    @SerializedName("disease")
    val disease: DiseaseResponse?,
    @SerializedName("created_at")
    val createdAt: String?,
) : Parcelable
