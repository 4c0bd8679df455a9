/*
 * Enumerates the kinds of global search result, each pairing the exact string used in server data
 * with a display string resource and a fixed integer. The companion maps a server string back to
 * its constant.
 */
package com.jalvelix.mobile.core.data.remote.models.globalSearch;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public enum SearchResultTypes {
    DOCTOR("doctor", R.string.doctors, 2),
    CLINIC("clinic", R.string.clinics, 1),
    LABORATORY("laboratory", R.string.laboratories, 3),
    COACH("coach", R.string.coaches, 5),
    FITNESS_CENTRE("fitness_centre", R.string.fitness_centre, 4),
    ANY("unknown", R.string.any, 6);

    public static final Companion Companion = new Companion(null);

    private final String value;

    /**
     * Not final, so setStringRes changes the value on the shared enum constant, and every reader
     * of that constant sees the change for the rest of the process.
     */
    private int stringRes;

    /**
     * Each of the six constants holds a different value from 1 to 6, not in declaration order.
     */
    private final int course;

    SearchResultTypes(String value, int stringRes, int course) {
        this.value = value;
        this.stringRes = stringRes;
        this.course = course;
    }

    public final int getCourse() {
        return this.course;
    }

    public final int getStringRes() {
        return this.stringRes;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setStringRes(int stringRes) {
        this.stringRes = stringRes;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Scans every constant and keeps those whose value equals the argument exactly, case
         * included. The six values are distinct, so the list holds at most one entry and taking
         * the last yields that single match. For example, "clinic" gives CLINIC, "Clinic" gives
         * ANY, and "unknown" matches ANY directly.
         */
        public final SearchResultTypes findByValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            ArrayList list = new ArrayList();
            for (final SearchResultTypes resultType : SearchResultTypes.values()) {
                if (Intrinsics.areEqual(resultType.getValue(), value)) {
                    list.add(resultType);
                }
            }
            // Unknown values fall back to ANY
            return list.isEmpty() ? ANY : (SearchResultTypes) CollectionsKt.last(list);
        }
    }
}
