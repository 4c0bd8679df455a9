/*
 * Stateless zero-argument function that does nothing and returns Unit. ClinicReviewsItem
 * substitutes it for an omitted all-reviews click callback.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class ClinicNoOpClickAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ClinicNoOpClickAction INSTANCE = new ClinicNoOpClickAction();

    ClinicNoOpClickAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    public void run() {
    }
}
