/*
 * Gson-mapped, parcelable record of a course the user has selected, holding a shortened course,
 * pricing fields and optional task sets for today and the next day; toCourseResponse turns it into
 * a CourseResponse.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedCourseResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("user")
    val user: Int,
    @SerializedName("course")
    val course: ShortCourseResponse,
    @SerializedName("subscription")
    val subscription: Int?,
    @SerializedName("cost")
    val cost: Int?,
    @SerializedName("per_month")
    val per_month: Boolean?,
    @SerializedName("sharing_url")
    val sharingUrl: String?,
    @SerializedName("today_tasks")
    val todayTasks: TodayTasksResponse?,
    @SerializedName("next_day_tasks")
    val nextDayTasks: TodayTasksResponse?,
) : Parcelable {

    /**
     * Passes course.id before this record's own id, uses 0 when the author is missing and Russian
     * placeholder text when a description is null or empty, and always passes an empty first-day
     * task set.
     */
    fun toCourseResponse(): CourseResponse {
        return CourseResponse(
            course.id,
            id,
            course.name,
            course.author ?: 0,
            subscription,
            null,
            if (course.shortDescription.isNullOrEmpty()) "Короткое описание не указано" else course.shortDescription,
            if (course.description.isNullOrEmpty()) "Описание не указано" else course.description,
            course.diseaseType,
            course.daysDuration,
            course.intensity,
            course.level,
            course.image,
            FirstDayTasksResponse(0, emptyList()),
            cost == 0
        )
    }
}
