package com.jalvelix.mobile.features.main.med_card.medical_data;

/**
 * One row of the medical data list: an id, a title string, an icon drawable and whether the
 * row's badge is shown.
 */
public final class MedicalData {
    private final int id;
    @androidx.annotation.StringRes()
    private final int titleRes;
    @androidx.annotation.DrawableRes()
    private final int iconRes;
    private final boolean visible;

    public MedicalData(int id, @androidx.annotation.StringRes() int titleRes, @androidx.annotation.DrawableRes() int iconRes, boolean visible) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.visible = visible;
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

    public final boolean isVisible() {
        return visible;
    }
}
