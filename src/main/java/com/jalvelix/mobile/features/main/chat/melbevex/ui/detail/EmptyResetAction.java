package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import internal.Lambda;

import lang.Unit;

import functions.Callback;

/**
 * A no-op set after a permission denial, so a repeated denial result does not run the attachment
 * action again.
 */
final class EmptyResetAction extends Lambda implements Callback {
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
