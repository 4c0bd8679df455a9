/*
 * Three outcomes a call can end with, each paired with a lowercase string that getValue returns.
 */
package app.calls;

public enum CallStatus {
    MISSED("missed"),
    REJECTED("rejected"),
    SUCCESS("success");

    private final String value;

    CallStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
