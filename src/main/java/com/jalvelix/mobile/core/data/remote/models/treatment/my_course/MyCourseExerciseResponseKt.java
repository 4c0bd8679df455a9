/*
 * Maps a course exercise entry to the course exercise model, taking display fields from the nested
 * exercise object and putting week count, day numbers, times and durations into its config. A null
 * description or image becomes an empty string. True and a config replace the false and null that
 * ExerciseTypeResponseKt passes.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course;

import kotlin.jvm.internal.Intrinsics;

import app.course2.MyCourseExercise;
import app.course2.MyCourseExerciseConfig;

public final class MyCourseExerciseResponseKt {

    public static final MyCourseExercise toMyCourseExercise(MyCourseExerciseResponse myCourseExerciseResponse) {
        Intrinsics.checkNotNullParameter(myCourseExerciseResponse, "<this>");
        return new MyCourseExercise(myCourseExerciseResponse.getExerciseObject().getId(), myCourseExerciseResponse.getExerciseObject().getName(), myCourseExerciseResponse.getExerciseObject().getShortDescription() == null ? "" : myCourseExerciseResponse.getExerciseObject().getShortDescription(), myCourseExerciseResponse.getExerciseObject().getImage() == null ? "" : myCourseExerciseResponse.getExerciseObject().getImage(), true, new MyCourseExerciseConfig(myCourseExerciseResponse.getWeekAmount(), myCourseExerciseResponse.getDayNums(), myCourseExerciseResponse.getTimes(), myCourseExerciseResponse.getDurations()));
    }

}
