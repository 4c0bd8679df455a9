package app.reviews;

import ag.Intrinsics;
import ag.Lambda;

import of.Unit;

import zf.Function1;

/**
 * The second string callback for clinic ReviewItems. It also ignores its argument.
 */
final class ClinicNoOpStringAction2 extends Lambda implements Function1<String, Unit> {
    public static final ClinicNoOpStringAction2 INSTANCE = new ClinicNoOpStringAction2();

    ClinicNoOpStringAction2() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        Intrinsics.e(p0, "it");
        return  Unit.a;
    }

}
