/*
 * Stateless two-argument function that ignores an int and a boolean. CoachReviewsItem gives its
 * single INSTANCE to every ReviewItem it builds.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class CoachNoOpIndexedAction extends Lambda<Unit> implements Function2<Integer, Boolean, Unit> {
    public static final CoachNoOpIndexedAction INSTANCE = new CoachNoOpIndexedAction();

    CoachNoOpIndexedAction() {
        super(2);
    }
    public void invoke(int p0, boolean p1) {

    }

    @Override
    public Unit invoke(Integer integer, Boolean aBoolean) {
        // Unboxing runs first, so a null Integer or Boolean throws NullPointerException, and the
        // empty body is never reached.
        invoke(integer.intValue(), aBoolean.booleanValue());
        return Unit.INSTANCE;
    }
}
