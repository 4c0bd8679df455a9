package com.jalvelix.mobile.core.data.remote.models.note

import n6.c_2

/**
 * Unlike the patient-side request, this names the patient and carries the comment and history
 * flag.
 */
data class DoctorNoteFromDoctorRequest(
    @c_2("patient") val patient: Int,
    @c_2("doctor") val doctor: Int,
    @c_2("date") val date: String,
    @c_2("place") val place: Int,
    @c_2("time_from") val timeFrom: String,
    @c_2("time_to") val timeTo: String,
    @c_2("type") val type: String,
    @c_2("add_in_history") val addInHistory: Boolean,
    @c_2("comment") val comment: String
)
