/*
 * Converts an analysis type from the server into three app models: a template analysis task, a
 * specialization and a course analysis. Each helper rejects a null receiver. A missing image or
 * short description becomes an empty string, so the built objects never get null there.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.type;

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisFile;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import specialization.Specialization;

import analysis.CourseAnalysis;

public final class AnalysisTypeResponseKt {
    public static final AnalysisTask toAnalysisTask(AnalysisTypeResponse analysisTypeResponse) {
        Intrinsics.checkNotNullParameter(analysisTypeResponse, "<this>");
        List<AnalysisFile> emptyList = CollectionsKt.emptyList();
        // The task starts blank: both numeric ids are zero, the text fields are empty, the file
        // list is empty and the last flag is true, with the response embedded as the task's type.
        return new AnalysisTask(0, 0, analysisTypeResponse, "", null, "", "", null, emptyList, true);
    }

    public static final Specialization toSpecializations(AnalysisTypeResponse analysisTypeResponse) {
        String image;
        Intrinsics.checkNotNullParameter(analysisTypeResponse, "<this>");
        String name = analysisTypeResponse.getName();
        // A type with no picture still yields a specialization with a non-null, empty image
        // string.
        String imageOrEmpty = (image = analysisTypeResponse.getImage()) == null ? "" : image;
        return new Specialization(analysisTypeResponse.getId(), name, imageOrEmpty);
    }

    public static final CourseAnalysis toMyCourseAnalysis(AnalysisTypeResponse analysisTypeResponse) {
        String shortDescription;
        String image;
        Intrinsics.checkNotNullParameter(analysisTypeResponse, "<this>");
        int id = analysisTypeResponse.getId();
        String name = analysisTypeResponse.getName();
        String description = (shortDescription = analysisTypeResponse.getShortDescription()) == null ? "" : shortDescription;
        String imageOrEmpty = (image = analysisTypeResponse.getImage()) == null ? "" : image;
        // Only id, name, short description and image come from the response; the flag always
        // starts false and the last field null.
        return new CourseAnalysis(id, name, description, imageOrEmpty, false, null);
    }
}
