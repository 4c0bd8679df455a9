/*
 * Models the notification settings that the server returns: an id and sixteen on/off flags. Twelve
 * of the flags cover task, medicine and analysis events, split between doctor and friend. The rest
 * are three own-reminder flags and one doctor chat flag. Gson maps each snake_case JSON key onto
 * its backing field through SerializedName.
 */
package com.jalvelix.mobile.core.data.remote.models.profile.notifications

import com.google.gson.annotations.SerializedName

/**
 * The keys do_task, take_medicine and do_analysis are the same ones NotificationRequest uses, so
 * those three flags can be copied straight into a request. The flags are var, so one toggle can be
 * flipped on the parsed object without building a new one.
 */
data class NotificationsResponse(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("doctor_task_report")
    var doctorTaskReport: Boolean,

    @field:SerializedName("friend_task_report")
    var friendTaskReport: Boolean,

    @field:SerializedName("doctor_task_edit")
    var doctorTaskEdit: Boolean,

    @field:SerializedName("doctor_task_dynamics")
    var doctorTaskDynamics: Boolean,

    @field:SerializedName("doctor_med_report")
    var doctorMedReport: Boolean,

    @field:SerializedName("friend_med_report")
    var friendMedReport: Boolean,

    @field:SerializedName("doctor_med_edit")
    var doctorMedEdit: Boolean,

    @field:SerializedName("doctor_med_dynamics")
    var doctorMedDynamics: Boolean,

    @field:SerializedName("doctor_analysis_report")
    var doctorAnalysisReport: Boolean,

    @field:SerializedName("friend_analysis_report")
    var friendAnalysisReport: Boolean,

    @field:SerializedName("doctor_analysis_edit")
    var doctorAnalysisEdit: Boolean,

    @field:SerializedName("doctor_analysis_dynamics")
    var doctorAnalysisDynamics: Boolean,

    @field:SerializedName("do_task")
    var doTask: Boolean,

    @field:SerializedName("take_medicine")
    var takeMedicine: Boolean,

    @field:SerializedName("do_analysis")
    var doAnalysis: Boolean,

    @field:SerializedName("doctor_chat_notify")
    var doctorChatNotify: Boolean
)
