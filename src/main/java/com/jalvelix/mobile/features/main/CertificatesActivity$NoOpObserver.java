/*
 * Shared singleton used as the result callback when CertificatesActivity observes its registration
 * view model. It accepts a Result holding a list of ChatInfo or an error string and discards it.
 */
package com.jalvelix.mobile.features.main;

import kotlin.jvm.internal.Lambda;

import app.base.Result;

import app.chat4.ChatInfo;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class CertificatesActivity$NoOpObserver extends Lambda implements Function1 {
    public static final CertificatesActivity$NoOpObserver INSTANCE = new CertificatesActivity$NoOpObserver();

    CertificatesActivity$NoOpObserver() {
        super(1);
    }

    // Results of this request are not shown on this screen.
    public final void onResult(Result<? extends List<ChatInfo>, String> result) {
    }

    @Override
    public Object invoke(Object result) {
        // This raw Function1 bridge casts the argument to Result, then returns Unit as Kotlin
        // callers expect.
        onResult((Result) result);
        return Unit.INSTANCE;
    }
}
