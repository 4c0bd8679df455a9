package app.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Default onCancelSelect callback that does nothing.
final class OnCancelSelectNoOp extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * One shared instance; b() has no effect and returns Unit.INSTANCE.
     */
    public static final OnCancelSelectNoOp INSTANCE = new OnCancelSelectNoOp();

    OnCancelSelectNoOp() {
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }
}
