/*
 * Loading callback passed to the view model's observe call. It unboxes the Boolean and does
 * nothing else, so loading state delivered this way has no effect.
 */
package consultant.chats;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadingObserver extends Lambda implements Function1 {
    public static final LoadingObserver INSTANCE = new LoadingObserver();

    LoadingObserver() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        this.invoke(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean it) {
    }
}
