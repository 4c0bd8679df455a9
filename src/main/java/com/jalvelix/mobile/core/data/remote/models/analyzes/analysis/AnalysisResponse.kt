/*
 * Gson model of one analysis entry, with mappers to the Analysis and AnalysisTask objects. The
 * analysis field is untyped because Gson may produce an Int, a Double (its default for untyped
 * numbers) or a LinkedTreeMap for a nested object. toAnalysisId and getIdFromLinkedTreeMap pull
 * the id out of each of these shapes. toAnalysis looks up the name and image in the supplied type
 * list and tolerates a miss, while toAnalysisTask requires a match.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import analysis2.Analysis
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask
import utils.formatDateTime
import utils.parseDateTime

data class AnalysisResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("analysis") val analysis: Any,
    @SerializedName("done_at") val doneAt: String?,
    @SerializedName("comment") val comment: String,
    @SerializedName("scheduled_at") val scheduledAt: String?,
    @SerializedName("author") val author: String?,
    @SerializedName("user_analysis_files") val analysisFiles: List<AnalysisFile>?,
    @SerializedName("user_course_analysis_files") val courseAnalysisFiles: List<AnalysisFile>?,
    @SerializedName("type") val analysisType: String?,
    @SerializedName("event_type") val analysisEventType: String?
)

fun AnalysisResponse.toAnalysis(analyzesTypes: List<AnalysisTypeResponse>) : Analysis {
    /**
     * A null or empty scheduledAt gives "" and skips parsing entirely.
     */
    val scheduledDate = if (scheduledAt.isNullOrEmpty()) "" else scheduledAt.parseDateTime().formatDateTime(false)
    return Analysis(
        id,
        analyzesTypes.firstOrNull { it.id == analysis.toAnalysisId() }?.image.orEmpty(),
        analysis.toAnalysisId(),
        analyzesTypes.firstOrNull { it.id == analysis.toAnalysisId() }?.name.orEmpty(),
        doneAt.orEmpty(),
        // Prefixes the assigning author when one is known
        if (author.isNullOrEmpty()) scheduledDate
        else "\u041d\u0430\u0437\u043d\u0430\u0447\u0435\u043d: $author${if (scheduledDate.isEmpty()) "" else ",\n\u043d\u0430 "}$scheduledDate",
        comment,
        analysisFiles?.filter { it.file != null } ?: emptyList()
    )
}

/**
 * Requires analysis to be an Int, Double or LinkedTreeMap whose id matches a listed type; otherwise it
 * throws. Course files take precedence over analysis files.
 */
fun AnalysisResponse.toAnalysisTask(analyzesTypes: List<AnalysisTypeResponse>) : AnalysisTask {
    return AnalysisTask(
        id,
        1,
        analyzesTypes.firstOrNull { it.id == if (analysis is Int) analysis else if (analysis is Double) analysis.toInt() else getIdFromLinkedTreeMap(analysis) }!!,
        scheduledAt.orEmpty(),
        doneAt,
        "",
        comment,
        "",
        courseAnalysisFiles ?: analysisFiles ?: emptyList(),
        false
    )
}

/**
 * Throws if analysis is not a map or if its "id" is missing or neither an Int nor a Double.
 */
fun getIdFromLinkedTreeMap(analysis: Any) : Int {
    return (analysis as LinkedTreeMap<*, *>)["id"].let {
        if (it is Int) it else (it as Double).toInt()
    }
}

/**
 * Never throws. A Double is truncated (2.9 gives 2), and any other shape or a missing id falls
 * back to 1, so a String or a map without "id" both give 1.
 */
fun Any.toAnalysisId() : Int {
    return (
        when (this) {
            is Int -> this
            is Double -> this.toInt()
            is LinkedTreeMap<*, *> -> {
                this["id"].let {
                    if (it is Int) it
                    else if (it is Double) it.toInt()
                    else null
                }
            }
            else -> null
        }
    ) ?: 1
}
