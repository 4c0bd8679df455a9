/*
 * Rating choices whose getValue returns a digit string, or null for ANY, so callers must expect
 * null.
 */
package com.jalvelix.mobile.features.main.filter;

public enum Rating {
    FOUR_STARS("4"),
    THREE_STARS("3"),
    TWO_STARS("2"),
    ANY(null);

    private final String value;

    Rating(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
