/*
 * Lists four media kinds, each with a lowercase string value that is sent as file_type.
 * Companion.fromValue maps a string back to a kind.
 */
package app.attachment.upload;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public enum MediaType {
    AUDIO("audio"),
    FILE("file"),
    IMAGE("image"),
    VIDEO("video");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final Companion companion = new Companion(null);

    /**
     * Static form of companion.fromValue for Kotlin callers.
     */
    public static MediaType fromValue(String value) {
        return companion.fromValue(value);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor taking Kotlin's DefaultConstructorMarker; the static companion field
         * is created through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matching is exact and case-sensitive, and the first match in declaration order wins. Any
         * unmatched string falls back to FILE, so "pdf" and "Image" both give FILE.
         */
        public final MediaType fromValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");

            MediaType[] types = MediaType.values();

            ArrayList matches = new ArrayList<>();

            for (MediaType type : types) {
                if (Intrinsics.areEqual(type.getValue(), value)) {
                    matches.add(type);
                }
            }

            return matches.isEmpty() ? MediaType.FILE : (MediaType) CollectionsKt.first(matches);
        }
    }
}
