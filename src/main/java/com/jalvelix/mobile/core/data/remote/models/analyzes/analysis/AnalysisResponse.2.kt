package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import analysis2.Analysis
import utils.formatDateTime
import utils.parseDateTime
import com.google.gson.internal.LinkedTreeMap
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask

/**
 * Builds the display model. An unknown type id leaves photo and title empty, and entries without a
 * file are dropped.
 */
fun AnalysisResponse.toAnalysis(analyzesTypes: List<AnalysisTypeResponse>) : Analysis {
    // A null or empty scheduledAt stays empty instead of being parsed.
    val scheduledDate = if (scheduledAt.isNullOrEmpty()) "" else scheduledAt.parseDateTime().formatDateTime(false)
    return Analysis(
        id = id,
        photo = analyzesTypes.firstOrNull { it.id == analysis.toAnalysisId() }?.image.orEmpty(),
        analysisId = analysis.toAnalysisId(),
        title = analyzesTypes.firstOrNull { it.id == analysis.toAnalysisId() }?.name.orEmpty(),
        doneAt = doneAt.orEmpty(),
        // Prefixes the assigning author when one is known
        scheduledAt = if (author.isNullOrEmpty()) scheduledDate
        else "\u041d\u0430\u0437\u043d\u0430\u0447\u0435\u043d: $author${if (scheduledDate.isEmpty()) "" else ",\n\u043d\u0430 "}$scheduledDate",
        comment = comment,
        files = analysisFiles?.filter { it.file != null } ?: emptyList()
    )
}

/**
 * Requires analysis to be an Int or LinkedTreeMap whose id matches a listed type; otherwise it
 * throws. Course files take precedence over analysis files.
 */
fun AnalysisResponse.toAnalysisTask(analyzesTypes: List<AnalysisTypeResponse>) : AnalysisTask {
    return AnalysisTask(
        id,
        1,
        analyzesTypes.firstOrNull { it.id == if (analysis is Int) analysis else getIdFromLinkedTreeMap(analysis) }!!,
        scheduledAt.orEmpty(),
        doneAt,
        "",
        comment,
        "",
        courseAnalysisFiles ?: analysisFiles ?: emptyList(),
        false
    )
}

fun getIdFromLinkedTreeMap(analysis: Any) : Int {
    return (analysis as LinkedTreeMap<*, *>)["id"].let {
        if (it is Int) it else (it as Double).toInt()
    }
}

/**
 * Gson reads untyped JSON numbers as Double and objects as LinkedTreeMap. Any other shape falls
 * back to id 1.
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
