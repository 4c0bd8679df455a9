/*
 * Turns a scheduled analysis of a user course into a task summary, choosing a fixed Russian
 * display name from the analysis id.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.R;

import app.tasks.TaskSummary;

public final class UserCourseAnalysisResponseKt {

    /**
     * Ids 1, 2, 3 and 5 each get their own name. Id 4 and every other id, including 0 or negative
     * ones, return the same string.
     */
    public static final String getAnalysisNameById(int analysisId) {
        String name;
        if (analysisId == 1) {
            name = "Анализ секрета простаты";
        } else if (analysisId == 2) {
            name = "Анализ мазка из уретры";
        } else if (analysisId != 3) {
            if (analysisId == 4) {
                name = "Анализ крови";
            } else if (analysisId != 5) {
                name = "Анализ крови";
            } else {
                name = "Анализ спермы";
            }
        } else {
            name = "Анализ мочи";
        }
        return name;
    }

    public static final TaskSummary toTask(UserCourseAnalysisResponse userCourseAnalysisResponse) {
        Intrinsics.checkNotNullParameter(userCourseAnalysisResponse, "<this>");
        // Id, course, schedule and completion values are copied. The drawable, the empty string
        // and the last Russian string are the same for every analysis.
        return new TaskSummary(userCourseAnalysisResponse.getId(), userCourseAnalysisResponse.getUserCourse(), userCourseAnalysisResponse.getScheduledAt(), userCourseAnalysisResponse.getDoneAt(), R.drawable.ic_shit, getAnalysisNameById(userCourseAnalysisResponse.getAnalysis()), "", "Выполнить");
    }

}
