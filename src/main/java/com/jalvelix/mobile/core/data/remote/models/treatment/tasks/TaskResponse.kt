/*
 * Holds one treatment task as parsed by Gson, with status checks, a scheduled hour-and-minute
 * string and a display name taken from whichever of analysis, exercise or medicine is set. It
 * implements Parcelable by hand: writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order. Nullable nested objects and
 * lists are preceded by a 0/1 presence flag, and lists also by their size. The companion CREATOR
 * is what the Android framework uses to rebuild instances from a Parcel.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import utils.fromIsoToCalendar
import utils.toHourMinute
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisFile
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import com.google.gson.annotations.SerializedName

data class TaskResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("author")
    val author: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("user_course")
    val userCourse: Int,
    @SerializedName("analysis")
    val analysis: AnalysisTypeResponse?,
    @SerializedName("exercise")
    val exercise: ExerciseTypeResponse?,
    @SerializedName("medicine")
    val medicine: MedicineTypeResponse?,
    @SerializedName("scheduled_at")
    val scheduledAt: String,
    @SerializedName("done_at")
    val doneAt: String?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("result_date")
    val resultDate: String?,
    @SerializedName("user_course_analysis_files")
    val analysisFiles: List<AnalysisFile>?,
    @SerializedName("tablet_count")
    val tableCount: String?,
    @SerializedName("durations")
    val durations: List<Int>?,
    @SerializedName("type")
    val type: String?,
) : Parcelable {

    /**
     * Each status flag is an exact, case-sensitive string match, so a null or unknown status makes
     * all four flags false.
     */
    val isWaitingStatus: Boolean
        get() = status == "waiting"

    val isCompletedStatus: Boolean
        get() = status == "completed"

    val isExpiredStatus: Boolean
        get() = status == "expired"

    val isRefusedStatus: Boolean
        get() = status == "refused"


    /**
     * Parses scheduledAt as ISO text into a calendar on each call, then formats it as hour and
     * minute.
     */
    fun hourMinutes(): String = scheduledAt.fromIsoToCalendar().toHourMinute()

    /**
     * The first non-null of analysis, exercise and medicine wins, so a task with both analysis and
     * medicine shows the analysis name; with none set, a fixed fallback label is returned.
     */
    fun name(): String = when {
        analysis != null -> analysis.name
        exercise != null -> exercise.name
        medicine != null -> medicine.name
        else -> "Название не указано"
    }

    override fun describeContents(): Int = 0

    /**
     * This write order is the parcel format that Creator reads; adding or reordering a field needs
     * the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(author)
        dest.writeString(status)
        dest.writeInt(userCourse)
        // The flag tells the reader whether a nested object follows; a null analysis writes only
        // 0.
        dest.writeInt(if (analysis == null) 0 else 1)
        analysis?.writeToParcel(dest, flags)
        dest.writeInt(if (exercise == null) 0 else 1)
        exercise?.writeToParcel(dest, flags)
        dest.writeInt(if (medicine == null) 0 else 1)
        medicine?.writeToParcel(dest, flags)
        dest.writeString(scheduledAt)
        dest.writeString(doneAt)
        dest.writeString(comment)
        dest.writeString(resultDate)
        // Lists are written as flag, count, then elements; for example, durations [5, 10] become
        // 1, 2, 5, 10.
        dest.writeInt(if (analysisFiles == null) 0 else 1)
        analysisFiles?.apply {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(tableCount)
        dest.writeInt(if (durations == null) 0 else 1)
        durations?.apply {
            dest.writeInt(size)
            forEach { dest.writeInt(it) }
        }
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<TaskResponse> {
        /**
         * Constructor arguments are evaluated left to right, so each read takes the next value in
         * the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): TaskResponse = TaskResponse(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcelableCreator<AnalysisTypeResponse>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ExerciseTypeResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else MedicineTypeResponse.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<AnalysisFile>().also { analysisFiles ->
                repeat(parcel.readInt()) {
                    analysisFiles.add(parcelableCreator<AnalysisFile>().createFromParcel(parcel))
                }
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<Int>().also { durations ->
                repeat(parcel.readInt()) {
                    durations.add(parcel.readInt())
                }
            },
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<TaskResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskResponse> = Creator()
    }
}
