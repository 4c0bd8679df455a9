/*
 * Holds one course as Gson decodes it from a JSON object, with each property bound to its
 * snake_case key by SerializedName. Properties such as activeUserCourse, subscription, image and
 * firstDayTasks are nullable and accept a missing or null key. Gson fills fields by reflection, so
 * a non-null-typed property whose key is absent may still hold null at runtime.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import com.google.gson.annotations.SerializedName

data class CourseResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("active_user_course")
    val activeUserCourse: Int?,
    @SerializedName("name")
    val name: String,
    @SerializedName("author")
    val author: Int,
    @SerializedName("subscription")
    val subscription: Int?,
    @SerializedName("subscription_object")
    val subscriptionObject: SubscriptionObjectResponse?,
    @SerializedName("short_description")
    val shortDescription: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("disease_type")
    val diseaseType: Int?,
    @SerializedName("days_duration")
    val daysDuration: Int,
    @SerializedName("intensity")
    val intensity: String,
    @SerializedName("level")
    val level: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("tasks_first_day")
    val firstDayTasks: FirstDayTasksResponse?,
    @SerializedName("is_available")
    val isAvaliable: Boolean
)
