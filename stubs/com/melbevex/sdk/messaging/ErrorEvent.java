/*
 * Stands in for the missing part of the bundled melbevex SDK: a failed request, with the reason in
 * words.
 */
package com.melbevex.sdk.messaging;

final class ErrorEvent implements IErrorEvent {
    private final String description;

    ErrorEvent(String description) {
        this.description = description;
    }

    @Override
    public String getErrorDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ErrorEvent(" + description + ")";
    }
}
