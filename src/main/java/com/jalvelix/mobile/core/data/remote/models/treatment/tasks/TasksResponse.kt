package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import n6.c_2

/**
 * A null results list stays null rather than becoming empty.
 */
data class TasksResponse(
    @c_2("results")
    val results: List<TaskResponse>?,
)
