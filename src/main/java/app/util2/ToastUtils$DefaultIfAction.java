package app.util2;

// Empty default action for runIfOrElse.
final class ToastUtils$DefaultIfAction extends ag.m_2 implements zf.a_2 {
    /**
     * Stateless, so one shared INSTANCE serves every call that omits action.
     */
    public static final ToastUtils$DefaultIfAction INSTANCE = new ToastUtils$DefaultIfAction();

    ToastUtils$DefaultIfAction() {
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
