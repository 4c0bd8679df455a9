/*
 * Maps a TaskResponse from the remote layer into the app's task models: analysis, medicine and
 * exercise tasks, plus an AnalysisResponse built from an analysis task. Each mapper first requires
 * the nested type object that matches its task kind. It throws a NullPointerException when that
 * object is absent, so the caller must pick the mapper that fits the response. Nullable text and
 * list fields are replaced with an empty string or an empty list. The constants hold the string
 * values for task states.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;

import kotlin.collections.CollectionsKt;

public final class TaskResponseKt {

    /**
     * These status strings sit beside the mappers, but none of the mappers sets or checks a
     * status.
     */
    public static final String WAITING_STATUS = "waiting";
    public static final String COMPLETED_STATUS = "completed";
    public static final String REFUSED_STATUS = "refused";
    public static final String EXPIRED_STATUS = "expired";

    public static final AnalysisTask toAnalysisTask(TaskResponse taskResponse) {
        Intrinsics.checkNotNullParameter(taskResponse, "<this>");
        AnalysisTypeResponse analysis = taskResponse.getAnalysis();
        // Throws NullPointerException if the response carries no analysis type, so call this only
        // for analysis responses.
        Intrinsics.checkNotNull(analysis);
        // A null comment becomes "" and null analysis files become an empty list; the closing
        // false is the same last flag every task mapper here passes.
        return new AnalysisTask(
                taskResponse.getId(),
                taskResponse.getUserCourse(),
                analysis,
                taskResponse.getScheduledAt(),
                taskResponse.getDoneAt(),
                taskResponse.getType(),
                taskResponse.getComment() != null ? taskResponse.getComment() : "",
                taskResponse.getResultDate(),
                taskResponse.getAnalysisFiles() != null
                        ? taskResponse.getAnalysisFiles() : CollectionsKt.emptyList(),
                false
        );
    }

    public static final AnalysisResponse toAnalysisResponse(TaskResponse taskResponse) {
        Intrinsics.checkNotNullParameter(taskResponse, "<this>");
        AnalysisTypeResponse analysis = taskResponse.getAnalysis();
        Intrinsics.checkNotNull(analysis);
        // The second argument is the analysis type's id, not the task id; analysisFiles is passed
        // twice as it is, possibly null, and the last argument is the fixed type string
        // "UserCourseAnalysis".
        return new AnalysisResponse(
                taskResponse.getId(),
                analysis.getId(),
                taskResponse.getDoneAt(),
                taskResponse.getComment() != null ? taskResponse.getComment() : "",
                taskResponse.getScheduledAt(),
                taskResponse.getAuthor() != null ? taskResponse.getAuthor() : "",
                taskResponse.getAnalysisFiles(),
                taskResponse.getAnalysisFiles(),
                taskResponse.getType(),
                "UserCourseAnalysis"
        );
    }

    public static final MedicineTask toMedicineTask(TaskResponse taskResponse) {
        Intrinsics.checkNotNullParameter(taskResponse, "<this>");
        MedicineTypeResponse medicine = taskResponse.getMedicine();
        // A missing medicine type throws here, and a null table count is replaced with "" before
        // construction.
        Intrinsics.checkNotNull(medicine);
        return new MedicineTask(
                taskResponse.getId(),
                taskResponse.getUserCourse(),
                medicine,
                taskResponse.getScheduledAt(),
                taskResponse.getDoneAt(),
                taskResponse.getTableCount() != null ? taskResponse.getTableCount() : "",
                taskResponse.getType(),
                false
        );
    }

    public static final ExerciseTask toExerciseTask(TaskResponse taskResponse) {
        Intrinsics.checkNotNullParameter(taskResponse, "<this>");
        ExerciseTypeResponse exercise = taskResponse.getExercise();
        // The durations are read from the exercise type, not from the response itself, and become
        // an empty list when null, so ExerciseTaskKt.seconds then returns 0 for such a task.
        Intrinsics.checkNotNull(exercise);
        return new ExerciseTask(
                taskResponse.getId(),
                taskResponse.getUserCourse(),
                exercise,
                taskResponse.getScheduledAt(),
                taskResponse.getDoneAt(),
                taskResponse.getExercise().getDurations() != null ? taskResponse.getExercise().getDurations() : CollectionsKt.emptyList(),
                taskResponse.getType(),
                false
        );
    }
}
