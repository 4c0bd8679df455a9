/*
 * Checked exception whose constructor throws if the message is null, checking only after super has
 * already stored it.
 */
package app.calls2;

import kotlin.jvm.internal.Intrinsics;

public final class CallError extends Exception {
    public CallError(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "message");
    }
}
