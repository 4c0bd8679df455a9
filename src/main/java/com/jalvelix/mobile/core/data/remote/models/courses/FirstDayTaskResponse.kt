/*
 * Gson-mapped, parcelable description of one task on a course's first day. A task may carry an
 * analysis, exercise or medicine type, each nullable, with a matching free-text description, plus
 * a list of durations and a tablet count.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirstDayTaskResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("analysis")
    val analysis: AnalysisTypeResponse?,
    @SerializedName("exercise")
    val exercise: ExerciseTypeResponse?,
    @SerializedName("medicine")
    val medicine: MedicineTypeResponse?,
    @SerializedName("durations")
    val durations: List<Int>?,
    @SerializedName("tablet_count")
    val tableCount: String?,
    @SerializedName("analysis_task_description")
    val analysisTaskDescription: String?,
    @SerializedName("medicine_task_description")
    val medicineTaskDescription: String?,
    @SerializedName("exercise_task_description")
    val exerciseTaskDescription: String?
) : Parcelable
