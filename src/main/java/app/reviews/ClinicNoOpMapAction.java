package app.reviews;

import ag.Lambda;

import java.util.Map;

import ag.Intrinsics;

import of.Unit;

import zf.Function1;

/**
 * Default for onChoose in the defaults constructor. The chosen review map is dropped.
 */
final class ClinicNoOpMapAction extends Lambda implements Function1<Map<String, ? extends Object>, Unit> {
    public static final ClinicNoOpMapAction INSTANCE = new ClinicNoOpMapAction();

    ClinicNoOpMapAction() {
        super(1);
    }

    @Override
    public Unit invoke(Map<String, ? extends Object> map) {
        accept(map);
        return Unit.a;
    }

    public final void accept(Map<String, ? extends Object> p0) {
        Intrinsics.e(p0, "it");
    }
}
