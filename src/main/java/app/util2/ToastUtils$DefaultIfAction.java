/*
 * Shared single instance with no state; invoking it returns Unit without side effects, and
 * runIfOrElse$default passes it in on mask bit 2.
 */
package app.util2;

// Empty default action for runIfOrElse.
final class ToastUtils$DefaultIfAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ToastUtils$DefaultIfAction INSTANCE = new ToastUtils$DefaultIfAction();

    ToastUtils$DefaultIfAction() {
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
