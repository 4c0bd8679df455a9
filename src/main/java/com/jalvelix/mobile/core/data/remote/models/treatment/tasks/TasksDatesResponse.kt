/*
 * Wraps a Gson-parsed "results" list of strings that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import com.google.gson.annotations.SerializedName

data class TasksDatesResponse(
    @SerializedName("results")
    val results: List<String>?,
)
