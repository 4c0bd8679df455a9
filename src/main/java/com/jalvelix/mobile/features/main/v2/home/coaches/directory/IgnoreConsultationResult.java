/*
 * Serves as the no-op result callback that CoachDirectoryActivity passes to the
 * ConsultationChatsViewModel's observe, so the result list is dropped.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import app.base.Result;
import app.chat4.ChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreConsultationResult extends Lambda implements Function1 {
    public static final IgnoreConsultationResult INSTANCE = new IgnoreConsultationResult();

    IgnoreConsultationResult() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        ignore((Result) result);
        return Unit.INSTANCE;
    }

    /**
     * The List of ChatInfo element type is not checked at run time; only the null check applies.
     */
    public final void ignore(Result<? extends List<ChatInfo>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
