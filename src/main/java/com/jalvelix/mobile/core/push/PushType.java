/*
 * Maps the string codes carried by push messages to a push type, with EMPTY as the fallback.
 * fromCode compares the given value with each constant's code by exact, case-sensitive equality.
 * It returns the first match, or EMPTY when nothing matches; for example "ARTICLE" gives ARTICLE
 * while "article" gives EMPTY.
 */
package com.jalvelix.mobile.core.push;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public enum PushType {
    EXERCISE("UserCourseExercise"),
    MEDICINE("UserCourseMedicine"),
    ARTICLE("ARTICLE"),
    EMPTY("");

    public static final Companion companion = new Companion(null);
    private final String code;

    PushType(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PushType fromCode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Collects every constant whose code matches; the codes are distinct, so at most one
            // ends up in the list.
            ArrayList arrayList = new ArrayList();
            for (PushType pushType : PushType.values()) {
                if (Intrinsics.areEqual(pushType.getCode(), value)) {
                    arrayList.add(pushType);
                }
            }
            return arrayList.isEmpty() ? PushType.EMPTY : (PushType) CollectionsKt.first(arrayList);
        }
    }
}
