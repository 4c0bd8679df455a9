/*
 * Gson fills this model from snake_case JSON keys for one scheduled time entry, where only the id
 * is nullable.
 */
package com.jalvelix.mobile.core.data.remote.models.note

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ScheduleDoctorNoteTimeResponse(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("order_type") val orderType: String,
    @field:SerializedName("time_from") val timeFrom: String,
    @field:SerializedName("time_to") val timeTo: String,
    @field:SerializedName("related_date") val relatedDate: String,
    @field:SerializedName("place") val place: Int
) : Parcelable
