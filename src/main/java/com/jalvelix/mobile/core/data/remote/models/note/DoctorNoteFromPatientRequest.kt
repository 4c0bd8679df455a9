/*
 * Gson request body for booking from the patient side; unlike the doctor request it has no patient
 * or comment field but carries a payment token.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import com.google.gson.annotations.SerializedName

data class DoctorNoteFromPatientRequest(
    @SerializedName("doctor") val doctor: Int,
    @SerializedName("date") val date: String,
    @SerializedName("place") val place: Int,
    @SerializedName("time_from") val timeFrom: String,
    @SerializedName("time_to") val timeTo: String,
    @SerializedName("type") val type: String,
    @SerializedName("payment_token") val paymentToken: String
)
