/*
 * Holds a course's name, intensity, level and length in days as an immutable body for Gson. The
 * SerializedName keys set the JSON field names, so daysDuration is written as days_duration.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class MyCourseRequest {

    @SerializedName("name")
    private final String name;

    @SerializedName("intensity")
    private final String intensity;

    @SerializedName("level")
    private final String level;

    @SerializedName("days_duration")
    private final int daysDuration;

    /**
     * Throws when any of the three strings is null. daysDuration is stored as given, with no range
     * check, so zero or negative values pass through.
     */
    public MyCourseRequest(String name, String intensity, String level, int daysDuration) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(intensity, "intensity");
        Intrinsics.checkNotNullParameter(level, "level");
        this.name = name;
        this.intensity = intensity;
        this.level = level;
        this.daysDuration = daysDuration;
    }

    public final int getDaysDuration() {
        return this.daysDuration;
    }

    public final String getIntensity() {
        return this.intensity;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }
}
