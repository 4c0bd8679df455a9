package app.reviews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * No-op string callback for laboratory rows. invoke rejects null through Intrinsics.e and ignores the
 * value.
 */
final class IgnoreStringSelectLab extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final IgnoreStringSelectLab INSTANCE = new IgnoreStringSelectLab();

    IgnoreStringSelectLab() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
