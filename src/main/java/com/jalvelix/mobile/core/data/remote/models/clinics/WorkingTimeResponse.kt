/*
 * Holds one day's working hours read from JSON, made parcelable so it can be passed between
 * Android components, and turns them into display text or a WorkingTime.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import android.content.Context
import android.os.Parcelable
import app.clinic.WorkingTime
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkingTimeResponse(
    @SerializedName("day")
    val day: Int,
    @SerializedName("work_time_from")
    val workTimeFrom: String,
    @SerializedName("work_time_to")
    val workTimeTo: String
) : Parcelable {
    fun humanize(context: Context): String {
        // A blank start time means a day off whatever the end time is; otherwise both strings are
        // joined with a hyphen, so 09:00 and 18:00 give 09:00-18:00.
        return if (workTimeFrom.isNullOrBlank()) context.getString(R.string.day_off) else "$workTimeFrom-$workTimeTo"
    }

    fun toWorkingTime(): WorkingTime {
        return WorkingTime(day, workTimeFrom, workTimeTo)
    }
}
