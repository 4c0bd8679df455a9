/*
 * Gson-serialized payload of an analysis id, a done-at string and a comment; none of them is
 * nullable.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.analysis

import com.google.gson.annotations.SerializedName

data class AnalysisRequest(
    @SerializedName("analysis") val analysis: Int,
    @SerializedName("done_at") val doneAt: String,
    @SerializedName("comment") val comment: String
) {

}
