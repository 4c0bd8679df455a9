/*
 * Shared no-op action that replaces the pending permission action after onPermissionsDenied has
 * run it, so a later denial runs nothing.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class EmptyResetAction extends Lambda implements Function0 {
    public static final EmptyResetAction INSTANCE = new EmptyResetAction();

    EmptyResetAction() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
