package app.reviews;

import ag.l_2;
import ag.m_2;

import of.y_2;

/**
 * No-op string callback. invoke rejects null through l_2.e and ignores the value.
 */
final class IgnoreStringSelect extends m_2 implements zf.l_2 {
    public static final IgnoreStringSelect INSTANCE = new IgnoreStringSelect();

    IgnoreStringSelect() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return y_2.a;
    }

    public final void invoke(String it) {
        l_2.e(it, "it");
    }
}
