/*
 * Stateless one-argument string function that only rejects null. ClinicReviewsItem passes its
 * INSTANCE to each ReviewItem as a further handler.
 */
package app.reviews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class ClinicNoOpStringAction2 extends Lambda<Unit> implements Function1<String, Unit> {
    public static final ClinicNoOpStringAction2 INSTANCE = new ClinicNoOpStringAction2();

    ClinicNoOpStringAction2() {
        super(1);
    }

    @Override
    public Unit invoke(String p0) {
        // A null string throws here, and any non-null string is ignored.
        Intrinsics.checkNotNullParameter(p0, "it");
        return  Unit.INSTANCE;
    }

}
