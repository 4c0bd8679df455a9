package com.jalvelix.mobile.core.push;

import ag.g_2;
import ag.l_2;

import java.util.ArrayList;

import pf.o_2;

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

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Returns EMPTY when no code matches; the listed codes are distinct, so at most one type
         * is collected. An empty value matches EMPTY.
         */
        public final PushType fromCode(String value) {
            l_2.e(value, "value");
            ArrayList arrayList = new ArrayList();
            for (PushType pushType : PushType.values()) {
                if (l_2.a(pushType.getCode(), value)) {
                    arrayList.add(pushType);
                }
            }
            return arrayList.isEmpty() ? PushType.EMPTY : (PushType) o_2.L(arrayList);
        }
    }
}
