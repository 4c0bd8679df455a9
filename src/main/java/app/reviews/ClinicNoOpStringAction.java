package app.reviews;

import ag.Intrinsics;
import ag.Lambda;

import of.Unit;

import zf.Function1;

/**
 * Given to every clinic ReviewItem. The string is ignored and nothing happens.
 */
final class ClinicNoOpStringAction extends Lambda implements Function1<String, Unit> {
    public static final ClinicNoOpStringAction INSTANCE = new ClinicNoOpStringAction();

    ClinicNoOpStringAction() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        Intrinsics.e(p0, "it");
        return  Unit.a;
    }

}
