/*
 * Stateless two-argument function that ignores an int and a boolean. ClinicReviewsItem hands its
 * single INSTANCE to every ReviewItem it builds.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class ClinicNoOpIndexedAction extends Lambda<Unit> implements Function2<Integer, Boolean, Unit> {
    public static final ClinicNoOpIndexedAction INSTANCE = new ClinicNoOpIndexedAction();

    ClinicNoOpIndexedAction() {
        super(2);
    }

    @Override
    public Unit invoke(Integer num, Boolean bool) {
        // Unboxing happens before the empty body runs, so a null argument throws
        // NullPointerException.
        invoke(num.intValue(), bool.booleanValue());
        return Unit.INSTANCE;
    }

    public void invoke(int p0, boolean z) {
    }
}
