package com.jalvelix.mobile.features.main.filter;

/**
 * Years of experience a directory filter asks for. getFrom and getTo are the bounds sent to the
 * API; null means no bound, so ANY sends neither.
 */
public enum Experience {
    THREE_FIVE(3, 5),
    FIVE_TEN(5, 10),
    TEN_PLUS(10, null),
    ANY(null, null);

    private final Integer from;
    private final Integer to;

    Experience(Integer from, Integer to) {
        this.from = from;
        this.to = to;
    }

    public final Integer getFrom() {
        return from;
    }

    public final Integer getTo() {
        return to;
    }
}
