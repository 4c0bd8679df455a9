package app.util2;

// Empty default fallback for runOrElse.
final class ToastUtils$DefaultOr extends ag.m_2 implements zf.a_2 {
    /**
     * Stateless, so one shared INSTANCE serves every call that omits or.
     */
    public static final ToastUtils$DefaultOr INSTANCE = new ToastUtils$DefaultOr();

    ToastUtils$DefaultOr() {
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
