/*
 * Gson wrapper pairing the server's first-day task count with the list of tasks itself.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import com.google.gson.annotations.SerializedName

data class FirstDayTasksResponse(
    @SerializedName("tasks_count")
    val tasksCount: Int,

    @SerializedName("tasks")
    val tasks: List<FirstDayTaskResponse>,
)
