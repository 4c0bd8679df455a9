/*
 * A stateless two-argument function that takes a week day and its index and does nothing, shared
 * through INSTANCE where a day callback is required but no action is wanted.
 */
package com.jalvelix.mobile.features.main.diary.blur;

import app.diary.WeekCalendarDay;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Consumer that ignores a day and its index. */
final class NoOpDayIndexConsumer extends Lambda implements Function2 {
    public static final NoOpDayIndexConsumer INSTANCE = new NoOpDayIndexConsumer();

    NoOpDayIndexConsumer() { super(2); }

    public final void accept(WeekCalendarDay day, int index) {
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Unboxes the index through Number and returns Unit as the function's result.
        accept((WeekCalendarDay) p0, ((Number) p1).intValue());
        return Unit.INSTANCE;
    }
}
