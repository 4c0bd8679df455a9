package app.util;

import of.y_2;

import zf.a_2;

// Default onSelect callback that does nothing.
final class OnSelectNoOp extends ag.m_2 implements a_2 {
    /**
     * One shared instance; b() does nothing and returns y_2.a.
     */
    public static final OnSelectNoOp INSTANCE = new OnSelectNoOp();

    OnSelectNoOp() {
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
