package com.jalvelix.mobile.core.data.remote.models.treatment.tasks;

import ag.l_2;

import java.util.List;

import pf.o_2;

/**
 * Returns 0 when the task has no durations list at all.
 */
public final class ExerciseTaskKt {
    public static final int seconds(ExerciseTask task) {
        l_2.e(task, "<this>");
        List<Integer> durations = task.getDurations();
        return durations != null ? o_2.e0(durations) : 0;
    }
}
