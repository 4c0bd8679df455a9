/*
 * Stateless one-argument function over a string-keyed map that only rejects null.
 * ClinicReviewsItem's default-arguments constructor uses it when no onChoose callback is given.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class ClinicNoOpMapAction extends Lambda<Unit> implements Function1<Map<String, ? extends Object>, Unit> {
    public static final ClinicNoOpMapAction INSTANCE = new ClinicNoOpMapAction();

    ClinicNoOpMapAction() {
        super(1);
    }

    @Override
    public Unit invoke(Map<String, ? extends Object> map) {
        accept(map);
        return Unit.INSTANCE;
    }

    public final void accept(Map<String, ? extends Object> p0) {
        // The null check is the only effect: a null map throws, and any non-null map, even an
        // empty one, is accepted.
        Intrinsics.checkNotNullParameter(p0, "it");
    }
}
