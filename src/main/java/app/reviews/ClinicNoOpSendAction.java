package app.reviews;

import ag.Lambda;

import of.Unit;

import zf.Function0;

/**
 * Default for onSendReview. Tapping the estimate card then does nothing.
 */
final class ClinicNoOpSendAction extends Lambda implements Function0<Unit> {
    public static final ClinicNoOpSendAction INSTANCE = new ClinicNoOpSendAction();

    ClinicNoOpSendAction() {
        super(0);
    }

    @Override
    public Unit b() {
        invoke();
        return Unit.a;
    }

    public void invoke() {
    }
}
