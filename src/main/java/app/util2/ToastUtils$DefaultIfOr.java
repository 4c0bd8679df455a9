/*
 * Shared single instance with no state; invoking it returns Unit without side effects, and
 * runIfOrElse$default passes it in on mask bit 4.
 */
package app.util2;

// Empty default fallback for runIfOrElse.
final class ToastUtils$DefaultIfOr extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ToastUtils$DefaultIfOr INSTANCE = new ToastUtils$DefaultIfOr();

    ToastUtils$DefaultIfOr() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
