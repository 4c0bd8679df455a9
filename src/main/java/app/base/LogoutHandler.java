/*
 * Shared stateless callback that logs the Boolean passed back by the call client manager's logout.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;

final class LogoutHandler extends Lambda implements Function1 {
    public static final LogoutHandler INSTANCE = new LogoutHandler();

    LogoutHandler() {
        super(1);
    }

    public final void logLogout(boolean z) {
        Logger2.log("Voxi client manager logout: " + z);
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument fails on unboxing with NullPointerException, and a non-Boolean one with
        // ClassCastException.
        logLogout((Boolean) obj);
        return Unit.INSTANCE;
    }
}
