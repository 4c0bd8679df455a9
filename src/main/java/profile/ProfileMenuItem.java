/*
 * Patient profile menu entries, each pairing a drawable id with a string id. Only PERSONAL_DATA
 * exists, so the patient menu shows one row.
 */
package profile;

import com.jalvelix.mobile.R;

public enum ProfileMenuItem {
    PERSONAL_DATA(R.drawable.ic_personal_data, R.string.personal_data);

    private final int iconRes;
    private final int titleRes;

    ProfileMenuItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
