/*
 * Turns a user-course exercise from the server into an exercise task tied to that course, copying
 * its ids, schedule and completion values.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserCourseExerciseResponseKt {

    public static final ExerciseTask toExerciseTask(UserCourseExerciseResponse userCourseExerciseResponse) {
        Intrinsics.checkNotNullParameter(userCourseExerciseResponse, "<this>");
        int id = userCourseExerciseResponse.getId();
        int userCourse = userCourseExerciseResponse.getUserCourse();
        ExerciseTypeResponse exercise = userCourseExerciseResponse.getExercise();
        // Throws when the response holds no exercise, so such a response cannot become a task.
        Intrinsics.checkNotNull(exercise);
        String scheduledAt = userCourseExerciseResponse.getScheduledAt();
        String doneAt = userCourseExerciseResponse.getDoneAt();
        List<Integer> durations = userCourseExerciseResponse.getDurations();
        // A missing durations list becomes an empty list, so the task built here never holds null
        // durations.
        if (durations == null) {
            durations = CollectionsKt.emptyList();
        }
        List taskDurations = durations;
        // The fixed tag and false as the last flag set these tasks apart from the
        // ExerciseTypeResponseKt builders, which pass an empty tag and true.
        return new ExerciseTask(id, userCourse, exercise, scheduledAt, doneAt, taskDurations, "UserCourseExercise", false);
    }

}
