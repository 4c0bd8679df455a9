package app.reviews;

import ag.Intrinsics;
import ag.Lambda;

import of.Unit;

import zf.Function1;

/**
 * The second string callback for coach ReviewItems. It also ignores its argument.
 */
final class CoachNoOpStringAction2 extends Lambda implements Function1<String, Unit> {
    public static final CoachNoOpStringAction2 INSTANCE = new CoachNoOpStringAction2();

    CoachNoOpStringAction2() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        Intrinsics.e(p0, "it");
        return  Unit.a;
    }

}
