package com.jalvelix.mobile.core.data.remote.models.profile.notifications

import n6.c_2

/**
 * Holds only three flags, using the same keys as the matching fields of NotificationsResponse.
 */
data class NotificationRequest(
    @field:c_2("do_task")
    val doTask: Boolean,

    @field:c_2("take_medicine")
    val takeMedicine: Boolean,

    @field:c_2("do_analysis")
    val doAnalysis: Boolean
)
