/*
 * Supplies one shared one-argument callback, INSTANCE, that MyDoctorFragment passes as
 * ChatViewModel's result handler; invoke casts its argument to Result, so any other type throws,
 * and then returns Unit.
 */
package app.consultant.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;
import app.chat4.ChatInfo;

// Result callback that ignores every result.
final class NoOpObserver extends Lambda implements Function1 {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    NoOpObserver() {
        super(1);
    }

    public final void onResult(Result<ChatInfo, String> result) {
    }

    @Override
    public Object invoke(Object obj) {
        onResult((Result) obj);
        return Unit.INSTANCE;
    }
}
