package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;

import java.util.List;

/**
 * Deliberately empty. The laboratory list is delivered through the activity's
 * getLaboratoriesLiveData observer instead.
 */
final class LaboratoriesResultIgnorer extends Lambda implements Function1 {
    public static final LaboratoriesResultIgnorer instance = new LaboratoriesResultIgnorer();

    LaboratoriesResultIgnorer() {
        super(1);
    }

    public final void ignoreResult(final Result<? extends List<LaboratoryResponse>, String> it) {
    }

    @Override
    public Object invoke(Object result) {
        ignoreResult((Result) result);
        return Unit.INSTANCE;
    }
}
