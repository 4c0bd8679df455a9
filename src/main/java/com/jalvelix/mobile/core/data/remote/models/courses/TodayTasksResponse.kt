/*
 * Gson reads the today's tasks reply into this Parcelable, which holds a count and the task list.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse
import kotlinx.parcelize.Parcelize

/**
 * tasksCount comes from its own key and is not computed from tasks, so the two can differ.
 */
@Parcelize
data class TodayTasksResponse(
    @SerializedName("tasks_count")
    val tasksCount: Int,
    @SerializedName("tasks")
    val tasks: List<TaskResponse>,
) : Parcelable
