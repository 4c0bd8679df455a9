/*
 * Gson request body for creating a note from the doctor side: it names both the patient and the
 * doctor, the place and the time span, and carries a history flag and a comment.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import com.google.gson.annotations.SerializedName

data class DoctorNoteFromDoctorRequest(
    @SerializedName("patient") val patient: Int,
    @SerializedName("doctor") val doctor: Int,
    @SerializedName("date") val date: String,
    @SerializedName("place") val place: Int,
    @SerializedName("time_from") val timeFrom: String,
    @SerializedName("time_to") val timeTo: String,
    @SerializedName("type") val type: String,
    @SerializedName("add_in_history") val addInHistory: Boolean,
    @SerializedName("comment") val comment: String
)
