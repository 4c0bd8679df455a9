/*
 * Maps a course analysis entry to the course analysis model. The id, name, description and image
 * come from the nested analysis object, and the week count and day numbers go into its config. A
 * null description or image becomes an empty string, and the flag is true.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course;

import kotlin.jvm.internal.Intrinsics;

import analysis.CourseAnalysis;
import analysis.CourseAnalysisConfig;

public final class MyCourseAnalysisResponseKt {

    public static final CourseAnalysis toMyCourseAnalysis(MyCourseAnalysisResponse myCourseAnalysisResponse) {
        Intrinsics.checkNotNullParameter(myCourseAnalysisResponse, "<this>");
        return new CourseAnalysis(myCourseAnalysisResponse.getAnalysisObject().getId(), myCourseAnalysisResponse.getAnalysisObject().getName(), myCourseAnalysisResponse.getAnalysisObject().getShortDescription() == null ? "" : myCourseAnalysisResponse.getAnalysisObject().getShortDescription(), myCourseAnalysisResponse.getAnalysisObject().getImage() == null ? "" : myCourseAnalysisResponse.getAnalysisObject().getImage(), true, new CourseAnalysisConfig(myCourseAnalysisResponse.getWeekAmount(), myCourseAnalysisResponse.getDayNums()));
    }

}
