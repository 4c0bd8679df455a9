package app.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Default onSelect callback that does nothing.
final class OnSelectNoOp extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * One shared instance; b() does nothing and returns Unit.INSTANCE.
     */
    public static final OnSelectNoOp INSTANCE = new OnSelectNoOp();

    OnSelectNoOp() {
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
