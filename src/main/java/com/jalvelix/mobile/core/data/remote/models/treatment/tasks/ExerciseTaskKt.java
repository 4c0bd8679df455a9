/*
 * Adds a seconds helper for exercise tasks that sums the task's duration list, or returns 0 when
 * that list is null.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.tasks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExerciseTaskKt {
    public static final int seconds(ExerciseTask task) {
        Intrinsics.checkNotNullParameter(task, "<this>");
        List<Integer> durations = task.getDurations();
        return durations != null ? CollectionsKt.sumOfInt(durations) : 0;
    }
}
