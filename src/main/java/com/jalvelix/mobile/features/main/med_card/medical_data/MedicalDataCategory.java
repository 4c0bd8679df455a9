/*
 * Lists seven medical-data categories, each with a numeric id from 1 to 7, a title string
 * resource, an icon drawable resource and a flag read through isWithDetails.
 */
package com.jalvelix.mobile.features.main.med_card.medical_data;

import com.jalvelix.mobile.R;

public enum MedicalDataCategory {
    ALLERGIES(1, R.string.allergies_right, R.drawable.allergies, false),
    BAD_HABITS(2, R.string.bad_habits, R.drawable.bad_habits, true),
    VACCINATIONS(3, R.string.vaccinations, R.drawable.vaccinations, false),
    CHRONIC_DISEASES(4, R.string.chronic_diseases, R.drawable.chronic_diseases, true),
    RESCHEDULED_OPERATIONS(5, R.string.rescheduled_operations, R.drawable.rescheduled_operations, true),
    INJURIES(6, R.string.injuries, R.drawable.injuries, true),
    FOOD_HABITS(7, R.string.food_habits, R.drawable.food_habits, false);
    /**
     * Explicit numeric key, distinct for each constant and independent of declaration order, so
     * reordering the constants keeps every id.
     */
    private final int id;
    @androidx.annotation.StringRes()
    private final int titleRes;
    @androidx.annotation.DrawableRes()
    private final int iconRes;
    /**
     * True for bad habits, chronic diseases, rescheduled operations and injuries; false for
     * allergies, vaccinations and food habits.
     */
    private final boolean withDetails;

    MedicalDataCategory(int id, @androidx.annotation.StringRes()
    int titleRes, @androidx.annotation.DrawableRes()
    int iconRes, boolean withDetails) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.withDetails = withDetails;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getId() {
        return id;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final boolean isWithDetails() {
        return withDetails;
    }

}
