/*
 * Accepts a chat result and does nothing with it, returning Unit. The activity hands its single
 * shared instance to the chat view model's observe call as the result callback.
 */
package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;
import app.chat4.ChatInfo;

final class ChatResultIgnorer extends Lambda implements Function1 {
    public static final ChatResultIgnorer instance = new ChatResultIgnorer();

    ChatResultIgnorer() {
        super(1);
    }

    public final void ignoreChatResult(final Result<ChatInfo, String> it) {
    }

    @Override
    public Object invoke(Object result) {
        ignoreChatResult((Result) result);
        return Unit.INSTANCE;
    }
}
