/*
 * Holds a call's status text and its duration as a whole number. fromValue reads it from a loosely
 * typed map and toMap writes it back, omitting null fields.
 */
package app.messaging;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class CallStatus {

    public static final Companion companion = new Companion(null);

    private final Long duration;

    private final String status;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * status must be a String and duration a Double, or either may be absent. Any other type,
         * such as an integer duration, raises ClassCastException, and the whole result becomes
         * null. The duration is truncated toward zero, so 65.8 becomes 65.
         */
        public final CallStatus fromValue(Object any) {
            Intrinsics.checkNotNullParameter(any, "any");
            try {
                Map map = TypeIntrinsics.asMutableMap(any);
                String status = (String) map.get("status");
                Double duration = (Double) map.get("duration");
                return new CallStatus(
                        status,
                        duration != null ? Long.valueOf((long) duration.doubleValue()) : null
                );
            } catch (Exception e) {
                return null;
            }
        }
    }

    public CallStatus(String status, Long duration) {
        this.status = status;
        this.duration = duration;
    }

    /**
     * Keys come out as status, then duration. duration is written as a Long, not the Double it was
     * read from, so a round trip turns 65.0 into 65.
     */
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        String status = this.status;
        if (status != null) {
            map.put("status", status);
        }
        Long duration = this.duration;
        if (duration != null) {
            map.put("duration", Long.valueOf(duration.longValue()));
        }
        return map;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final String getStatus() {
        return this.status;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallStatus)) {
            return false;
        }
        CallStatus callStatus = (CallStatus) obj;
        if (!Intrinsics.areEqual(this.status, callStatus.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, callStatus.duration)) {
            return false;
        }
        return true;
    }

    /**
     * Combines both fields with the 31 multiplier, with nulls counting as 0.
     */
    public int hashCode() {
        String status = this.status;
        int result = (status != null ? status.hashCode() : 0) * 31;
        Long duration = this.duration;
        return result + (duration != null ? duration.hashCode() : 0);
    }

    public String toString() {
        return "Call(status=" + this.status + ", duration=" + this.duration + ")";
    }
}
