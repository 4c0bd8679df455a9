/*
 * Gson response giving a record id, a nullable done_at string and an optional list of integer
 * durations.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import com.google.gson.annotations.SerializedName

data class DoneAtExerciseResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("done_at")
    val doneAt: String?,
    @SerializedName("durations")
    val durations: List<Int>?
)
