/*
 * Lists the ways pin fields can be filled, each tied to a fixed integer so that a stored number
 * can be mapped back with Companion.fromValue.
 */
package com.jalvelix.mobile.core.ui.pin_field;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FieldFillMode {
    ALL_FIELDS(0),
    CURRENT_FIELD(1),
    COMPLETED_FIELDS(2),
    NO_FIELDS(3);

    public static final Companion Companion = new Companion(null);

    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the four constants in order; an integer that matches none of them falls back to
         * ALL_FIELDS instead of failing.
         */
        public final FieldFillMode fromValue(int i) {
            FieldFillMode[] values = FieldFillMode.values();
            for (FieldFillMode fieldFillMode : values) {
                if (fieldFillMode.getValue() == i) {
                    return fieldFillMode;
                }
            }
            return FieldFillMode.ALL_FIELDS;
        }
    }

    FieldFillMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
