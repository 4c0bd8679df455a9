package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import internal.Lambda;

import lang.Unit;

import functions.Callback;

/**
 * A no-op placeholder, so the pending permission action is never null before the first attachment
 * tap.
 */
final class EmptyAction extends Lambda implements Callback {
    public static final EmptyAction INSTANCE = new EmptyAction();

    EmptyAction() {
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
