/*
 * Wraps a clinic click callback so it can be given to a list item. Each call rejects a null clinic
 * and then forwards the clinic to the wrapped handler, returning Unit.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import app.clinic.BrimeMex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClinicClickForwarder extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
    final Function1<? super BrimeMex, Unit> handler;

    ClinicClickForwarder(Function1<? super BrimeMex, Unit> function1) {
        super(1);
        this.handler = function1;
    }

    @Override
    public final Unit invoke(BrimeMex clinic) {
        Intrinsics.checkNotNullParameter(clinic, "clinic");
        this.handler.invoke(clinic);
        return Unit.INSTANCE;
    }
}
