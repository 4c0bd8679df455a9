package com.jalvelix.mobile.core.data.remote.models.profile.notifications

import n6.c_2

/**
 * Every flag is a var, but id is a val, so a received instance can have its flags changed in place
 * while keeping its id. doTask, takeMedicine and doAnalysis use the same keys as
 * NotificationRequest.
 */
data class NotificationsResponse(
    @field:c_2("id")
    val id: Int,

    @field:c_2("doctor_task_report")
    var doctorTaskReport: Boolean,

    @field:c_2("friend_task_report")
    var friendTaskReport: Boolean,

    @field:c_2("doctor_task_edit")
    var doctorTaskEdit: Boolean,

    @field:c_2("doctor_task_dynamics")
    var doctorTaskDynamics: Boolean,

    @field:c_2("doctor_med_report")
    var doctorMedReport: Boolean,

    @field:c_2("friend_med_report")
    var friendMedReport: Boolean,

    @field:c_2("doctor_med_edit")
    var doctorMedEdit: Boolean,

    @field:c_2("doctor_med_dynamics")
    var doctorMedDynamics: Boolean,

    @field:c_2("doctor_analysis_report")
    var doctorAnalysisReport: Boolean,

    @field:c_2("friend_analysis_report")
    var friendAnalysisReport: Boolean,

    @field:c_2("doctor_analysis_edit")
    var doctorAnalysisEdit: Boolean,

    @field:c_2("doctor_analysis_dynamics")
    var doctorAnalysisDynamics: Boolean,

    @field:c_2("do_task")
    var doTask: Boolean,

    @field:c_2("take_medicine")
    var takeMedicine: Boolean,

    @field:c_2("do_analysis")
    var doAnalysis: Boolean,

    @field:c_2("doctor_chat_notify")
    var doctorChatNotify: Boolean
)
