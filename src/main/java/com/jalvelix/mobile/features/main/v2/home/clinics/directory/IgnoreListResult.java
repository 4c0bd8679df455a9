/*
 * Shared callback for a result carrying a list of DoctorInfoResponse that does nothing except
 * reject a null argument. Any list result passed to it is dropped.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import app.base.Result;
import app.filter.DoctorInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreListResult extends Lambda<Unit> implements Function1<Result<? extends List<DoctorInfoResponse>, String>, Unit> {
    public static final IgnoreListResult INSTANCE = new IgnoreListResult();

    IgnoreListResult() {
        super(1);
    }

    @Override
    public final Unit invoke(Result<? extends List<DoctorInfoResponse>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
