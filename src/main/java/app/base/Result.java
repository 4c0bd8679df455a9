/*
 * Holds the outcome of an operation as one of two nested subclasses: Success, carrying data, or
 * Error, carrying an error value. Callers tell them apart with instanceof and read the value with
 * getData or getError. Both subclasses compare and hash only by their single value, so two Success
 * objects with equal data are equal.
 */
package app.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<S, E> {

    private Result() {
    }

    public Result(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final class Success<S> extends Result {
        private final S data;

        public Success(final S data) {
            super(null);
            this.data = data;
        }

        public final S getData() {
            return data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success<?> that = (Success<?>) other;
            // areEqual is null-safe: two Success objects whose data are both null are equal, and
            // null data never equals non-null data.
            if (!Intrinsics.areEqual(data, that.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            S data1 = data;
            // Null data hashes to 0, which keeps hashCode consistent with equals.
            return data1 == null ? 0 : data1.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    public static final class Error<E> extends Result {
        private final E error;

        public Error(final E error) {
            super(null);
            this.error = error;
        }

        public final E getError() {
            return error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // A Success never equals an Error, even when both hold the same value, because each
            // checks for its own class.
            if (!(other instanceof Error)) {
                return false;
            }
            Error<?> that = (Error<?>) other;
            if (!Intrinsics.areEqual(error, that.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object data1 = error;
            return data1 == null ? 0 : data1.hashCode();
        }

        @Override
        public String toString() {
            return "Error(error=" + error + ")";
        }
    }
}
