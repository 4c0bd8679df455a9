package app.reviews;

import ag.Intrinsics;
import ag.Lambda;

import of.Unit;

import zf.Function1;

/**
 * Given to every coach ReviewItem. The string is ignored and nothing happens.
 */
final class CoachNoOpStringAction extends Lambda implements Function1<String, Unit> {
    public static final CoachNoOpStringAction INSTANCE = new CoachNoOpStringAction();

    CoachNoOpStringAction() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        Intrinsics.e(p0, "it");
        return  Unit.a;
    }

}
