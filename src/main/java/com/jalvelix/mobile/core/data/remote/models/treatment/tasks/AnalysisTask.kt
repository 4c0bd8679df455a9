/*
 * Holds one scheduled analysis in a user course, with its analysis type, dates kept as strings,
 * result files and a read-only flag. It can be passed through a Bundle or Intent.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisFile
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from these constructor properties, so each property type must
 * itself be parcelable.
 */
@Parcelize
data class AnalysisTask(
    val id: Int,
    val userCourse: Int,
    val analysis: AnalysisTypeResponse,
    val scheduledAt: String,
    val doneAt: String?,
    val type: String?,
    val comment: String,
    val resultDate: String?,
    val analysisFiles: List<AnalysisFile>,
    val readOnly: Boolean
) : Parcelable
