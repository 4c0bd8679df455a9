/*
 * Shared single instance with no state; invoking it returns Unit without side effects;
 * runOrElse$default passes it in on mask bit 2.
 */
package app.util2;

// Empty default fallback for runOrElse.
final class ToastUtils$DefaultOr extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ToastUtils$DefaultOr INSTANCE = new ToastUtils$DefaultOr();

    ToastUtils$DefaultOr() {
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
