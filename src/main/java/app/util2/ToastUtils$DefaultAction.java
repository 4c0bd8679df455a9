/*
 * Shared single instance with no state; invoking it returns Unit without side effects, and
 * runOrElse$default passes it in on mask bit 1.
 */
package app.util2;

// Empty default action for runOrElse.
final class ToastUtils$DefaultAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ToastUtils$DefaultAction INSTANCE = new ToastUtils$DefaultAction();

    ToastUtils$DefaultAction() {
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
