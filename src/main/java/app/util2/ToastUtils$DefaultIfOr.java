package app.util2;

// Empty default fallback for runIfOrElse.
final class ToastUtils$DefaultIfOr extends ag.m_2 implements zf.a_2 {
    /**
     * Stateless, so one shared INSTANCE serves every call that omits or.
     */
    public static final ToastUtils$DefaultIfOr INSTANCE = new ToastUtils$DefaultIfOr();

    ToastUtils$DefaultIfOr() {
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
