/*
 * Serves as the no-op result callback that CoachDirectoryActivity passes to the ChatViewModel's
 * observe, next to its loading and error handlers.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import app.base.Result;
import app.chat4.ChatInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreChatResult extends Lambda implements Function1 {
    public static final IgnoreChatResult INSTANCE = new IgnoreChatResult();

    IgnoreChatResult() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        // The Object is cast to Result. Another type throws ClassCastException, and null passes
        // the cast but fails the null check in ignore.
        ignore((Result) result);
        return Unit.INSTANCE;
    }

    public final void ignore(Result<ChatInfo, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
