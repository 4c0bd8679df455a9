/*
 * Single shared callback for a ChatInfo result. It throws on a null argument and otherwise
 * discards the result.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import app.base.Result;
import app.chat4.ChatInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreResult extends Lambda<Unit> implements Function1<Result<? extends ChatInfo, String>, Unit> {
    public static final IgnoreResult INSTANCE = new IgnoreResult();

    IgnoreResult() {
        super(1);
    }

    @Override
    public final Unit invoke(Result<? extends ChatInfo, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
