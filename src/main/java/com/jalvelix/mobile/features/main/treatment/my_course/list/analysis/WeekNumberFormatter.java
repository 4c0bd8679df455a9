/*
 * Maps a weekday number to its display name through WeekdayKt.getWeekdayName, as the shared
 * stateless transform for the configure screen's day label.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.analysis;

import app.util2.WeekdayKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WeekNumberFormatter extends Lambda implements Function1 {
    public static final WeekNumberFormatter INSTANCE;

    static {
        INSTANCE = new WeekNumberFormatter();
    }

    WeekNumberFormatter() {
        super(1);
    }

    public final CharSequence invoke(int day) {
        return WeekdayKt.getWeekdayName(day);
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object day) {
        return this.invoke(((Number)day).intValue());
    }
}
