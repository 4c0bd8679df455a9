package com.jalvelix.mobile.core.data.remote.models.note

import n6.c_2

/**
 * There is no patient field, and a payment token takes the place of the comment.
 */
data class DoctorNoteFromPatientRequest(
    @c_2("doctor") val doctor: Int,
    @c_2("date") val date: String,
    @c_2("place") val place: Int,
    @c_2("time_from") val timeFrom: String,
    @c_2("time_to") val timeTo: String,
    @c_2("type") val type: String,
    @c_2("payment_token") val paymentToken: String
)
