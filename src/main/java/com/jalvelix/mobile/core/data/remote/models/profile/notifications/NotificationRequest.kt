/*
 * Holds three notification switches, which Gson writes out under the snake_case keys that each
 * field's SerializedName gives.
 */
package com.jalvelix.mobile.core.data.remote.models.profile.notifications

import com.google.gson.annotations.SerializedName

data class NotificationRequest(
    @field:SerializedName("do_task")
    val doTask: Boolean,

    @field:SerializedName("take_medicine")
    val takeMedicine: Boolean,

    @field:SerializedName("do_analysis")
    val doAnalysis: Boolean
)
