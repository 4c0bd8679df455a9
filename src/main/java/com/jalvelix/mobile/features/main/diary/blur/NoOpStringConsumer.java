/*
 * A stateless one-argument function that casts its argument to String and ignores it, shared as a
 * singleton through INSTANCE.
 */
package com.jalvelix.mobile.features.main.diary.blur;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Consumer that ignores its argument. */
final class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    NoOpStringConsumer() { super(1); }

    @Override
    public Object invoke(Object o) {
        // Delegates to the String overload, so a non-String argument throws ClassCastException.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
    }
}
