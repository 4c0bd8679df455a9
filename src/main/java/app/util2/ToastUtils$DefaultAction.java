package app.util2;

// Empty default action for runOrElse.
final class ToastUtils$DefaultAction extends ag.m_2 implements zf.a_2 {
    /**
     * Stateless, so one shared INSTANCE serves every call that omits action.
     */
    public static final ToastUtils$DefaultAction INSTANCE = new ToastUtils$DefaultAction();

    ToastUtils$DefaultAction() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object b() {
        run();
        return of.y_2.a;
    }
}
