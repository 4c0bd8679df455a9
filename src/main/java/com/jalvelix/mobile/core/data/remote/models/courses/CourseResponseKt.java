/*
 * Builds a ProCourse from a course response. It copies the response fields in order and adds two
 * derived values: the first-day task list and a flag comparing the author with the passed integer
 * i.
 */
package com.jalvelix.mobile.core.data.remote.models.courses;

import app.course.ProCourse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CourseResponseKt {
    public static final ProCourse toProCourse(CourseResponse courseResponse, final int i) {
        Intrinsics.checkNotNullParameter(courseResponse, "<this>");
        int id = courseResponse.getId();
        Integer activeUserCourse = courseResponse.getActiveUserCourse();
        String name = courseResponse.getName();
        int author = courseResponse.getAuthor();
        Integer subscription = courseResponse.getSubscription();
        SubscriptionObjectResponse subscriptionObject = courseResponse.getSubscriptionObject();
        String shortDescription = courseResponse.getShortDescription();
        String description = courseResponse.getDescription();
        Integer diseaseType = courseResponse.getDiseaseType();
        int daysDuration = courseResponse.getDaysDuration();
        String intensity = courseResponse.getIntensity();
        String level = courseResponse.getLevel();
        String image = courseResponse.getImage();
        FirstDayTasksResponse firstDayTasks = courseResponse.getFirstDayTasks();
        List<FirstDayTaskResponse> list = null;
        // A missing first-day block and a null task list both fall back to an empty list, so
        // ProCourse never receives null tasks.
        if (firstDayTasks != null) {
            list = firstDayTasks.getTasks();
        }
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        // The last argument is true only when the author equals i: author 42 with i 42 gives true,
        // with i 7 false. Availability comes from isAvaliable.
        return new ProCourse(id, activeUserCourse, name, author, subscription, subscriptionObject, shortDescription, description, diseaseType, daysDuration, intensity, level, image, list, courseResponse.isAvaliable(), courseResponse.getAuthor() == i);
    }
}
