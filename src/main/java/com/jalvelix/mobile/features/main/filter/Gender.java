/*
 * Pairs each of the two gender constants with a string resource and a lowercase value string,
 * which getValue returns.
 */
package com.jalvelix.mobile.features.main.filter;

import androidx.annotation.StringRes;

import com.jalvelix.mobile.R;

public enum Gender {
    MALE(R.string.male, "male"),
    FEMALE(R.string.female, "female");

    private final String value;

    Gender(@StringRes int name, String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
