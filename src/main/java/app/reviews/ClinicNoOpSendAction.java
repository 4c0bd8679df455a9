/*
 * Stateless zero-argument function with an empty body. ClinicReviewsItem substitutes it for an
 * omitted send-review callback.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class ClinicNoOpSendAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ClinicNoOpSendAction INSTANCE = new ClinicNoOpSendAction();

    ClinicNoOpSendAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        // run does nothing, so invoke only returns Unit.
        run();
        return Unit.INSTANCE;
    }

    public void run() {
    }
}
