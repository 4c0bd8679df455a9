package com.jalvelix.mobile.core.data.remote.models.treatment.tasks;

import ag.l_2;

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;

import pf.o_2;

public final class TaskResponseKt {

    /**
     * Raw status strings for task state; matching is by exact string.
     */
    public static final String WAITING_STATUS = "waiting";
    public static final String COMPLETED_STATUS = "completed";
    public static final String REFUSED_STATUS = "refused";
    public static final String EXPIRED_STATUS = "expired";

    /**
     * The response must carry an analysis; a null comment becomes "" and null files are replaced,
     * so the task never holds null there.
     */
    public static final AnalysisTask toAnalysisTask(TaskResponse taskResponse) {
        l_2.e(taskResponse, "<this>");
        AnalysisTypeResponse analysis = taskResponse.getAnalysis();
        l_2.c(analysis);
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
                        ? taskResponse.getAnalysisFiles() : o_2.h(),
                false
        );
    }

    /**
     * Unlike toAnalysisTask, analysisFiles goes in as is, null included, and fills two constructor
     * slots.
     */
    public static final AnalysisResponse toAnalysisResponse(TaskResponse taskResponse) {
        l_2.e(taskResponse, "<this>");
        AnalysisTypeResponse analysis = taskResponse.getAnalysis();
        l_2.c(analysis);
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

    /**
     * A null table count becomes "", so the task always gets a string.
     */
    public static final MedicineTask toMedicineTask(TaskResponse taskResponse) {
        l_2.e(taskResponse, "<this>");
        MedicineTypeResponse medicine = taskResponse.getMedicine();
        l_2.c(medicine);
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

    /**
     * Durations come from the nested exercise, not from the task response itself.
     */
    public static final ExerciseTask toExerciseTask(TaskResponse taskResponse) {
        l_2.e(taskResponse, "<this>");
        ExerciseTypeResponse exercise = taskResponse.getExercise();
        l_2.c(exercise);
        return new ExerciseTask(
                taskResponse.getId(),
                taskResponse.getUserCourse(),
                exercise,
                taskResponse.getScheduledAt(),
                taskResponse.getDoneAt(),
                taskResponse.getExercise().getDurations() != null ? taskResponse.getExercise().getDurations() : o_2.h(),
                taskResponse.getType(),
                false
        );
    }
}
