/*
 * Error callback passed to the view model's observe call. It only checks that the Throwable is
 * non-null, so errors reported this way are not shown or logged here.
 */
package consultant.chats;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorObserver extends Lambda implements Function1 {
    public static final ErrorObserver INSTANCE = new ErrorObserver();

    ErrorObserver() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((Throwable) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
