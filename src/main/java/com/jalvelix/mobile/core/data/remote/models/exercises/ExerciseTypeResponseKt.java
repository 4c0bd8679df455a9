/*
 * Converts an exercise type from the server into the course-list exercise model and into exercise
 * tasks that carry no user-course ids. Both task builders fill zero ids, empty strings, a null
 * completion value and true as the last flag. They differ only in where the duration list comes
 * from: a list the caller passes, or the type's own durations.
 */
package com.jalvelix.mobile.core.data.remote.models.exercises;

import kotlin.jvm.internal.Intrinsics;

import app.course2.MyCourseExercise;

import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

import java.util.List;

public final class ExerciseTypeResponseKt {

    public static final MyCourseExercise toMyCourseExercise(ExerciseTypeResponse exerciseTypeResponse) {
        Intrinsics.checkNotNullParameter(exerciseTypeResponse, "<this>");
        // Null short description and image become empty strings. False and null go where
        // MyCourseExerciseResponseKt passes true and a config built from the course schedule.
        return new MyCourseExercise(exerciseTypeResponse.getId(), exerciseTypeResponse.getName(), exerciseTypeResponse.getShortDescription() == null ? "" : exerciseTypeResponse.getShortDescription(), exerciseTypeResponse.getImage() == null ? "" : exerciseTypeResponse.getImage(), false, null);
    }

    public static final ExerciseTask toExerciseTask(ExerciseTypeResponse exerciseTypeResponse, List<Integer> list) {
        Intrinsics.checkNotNullParameter(exerciseTypeResponse, "<this>");
        Intrinsics.checkNotNullParameter(list, "d");
        return new ExerciseTask(0, 0, exerciseTypeResponse, "", null, list, "", true);
    }

    public static final ExerciseTask toExerciseTask(ExerciseTypeResponse exerciseTypeResponse) {
        Intrinsics.checkNotNullParameter(exerciseTypeResponse, "<this>");
        // The type's durations are passed as returned, with no empty-list fallback, unlike
        // UserCourseExerciseResponseKt.toExerciseTask.
        return new ExerciseTask(0, 0, exerciseTypeResponse, "", null, exerciseTypeResponse.getDurations(), "", true);
    }

}
