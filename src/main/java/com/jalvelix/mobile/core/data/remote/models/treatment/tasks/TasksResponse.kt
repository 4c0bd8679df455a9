/*
 * Wraps a Gson-parsed "results" list of tasks that may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import com.google.gson.annotations.SerializedName

data class TasksResponse(
    @SerializedName("results")
    val results: List<TaskResponse>?,
)
