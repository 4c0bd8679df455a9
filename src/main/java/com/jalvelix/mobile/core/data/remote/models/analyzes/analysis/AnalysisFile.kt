/*
 * Gson-mapped attachment id with a nullable file string, made Parcelable so it fits in a Bundle or
 * Intent.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalysisFile(
    @SerializedName("id") val id: Int,
    @SerializedName("file") val file: String?
) : Parcelable
