/*
 * Stateless one-argument string function that does nothing beyond rejecting null.
 * ClinicReviewsItem passes its INSTANCE to each ReviewItem.
 */
package app.reviews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class ClinicNoOpStringAction extends Lambda<Unit> implements Function1<String, Unit> {
    public static final ClinicNoOpStringAction INSTANCE = new ClinicNoOpStringAction();

    ClinicNoOpStringAction() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        // An empty string passes this check, and the value is not used otherwise.
        Intrinsics.checkNotNullParameter(p0, "it");
        return  Unit.INSTANCE;
    }

}
