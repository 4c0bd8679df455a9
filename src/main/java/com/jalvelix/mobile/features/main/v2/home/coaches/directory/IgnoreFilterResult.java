/*
 * Serves as the no-op result callback that CoachDirectoryActivity passes to the FilterViewModel's
 * observe; the coach list is read elsewhere.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import app.base.Result;
import app.filter.DoctorInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreFilterResult extends Lambda implements Function1 {
    public static final IgnoreFilterResult INSTANCE = new IgnoreFilterResult();

    IgnoreFilterResult() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        ignore((Result) result);
        return Unit.INSTANCE;
    }

    /**
     * The List of DoctorInfoResponse element type is not checked at run time; only the null check
     * applies.
     */
    public final void ignore(Result<? extends List<DoctorInfoResponse>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
