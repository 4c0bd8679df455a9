package app.util;

import of.y_2;

import zf.a_2;

// Default onCancelSelect callback that does nothing.
final class OnCancelSelectNoOp extends ag.m_2 implements a_2 {
    /**
     * One shared instance; b() has no effect and returns y_2.a.
     */
    public static final OnCancelSelectNoOp INSTANCE = new OnCancelSelectNoOp();

    OnCancelSelectNoOp() {
        super(0);
    }

    @Override
    public Object b() {
        perform();
        return y_2.a;
    }

    public final void perform() {
    }
}
