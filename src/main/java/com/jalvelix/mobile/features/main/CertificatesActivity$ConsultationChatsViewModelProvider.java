/*
 * Zero-argument function that resolves a ConsultationChatsViewModel through Koin for the given
 * component. CertificatesActivity wraps it in an unsynchronized lazy for registrationViewModel, so
 * invoke runs once, on the first getter call. The qualifier, scope provider and parameters are
 * captured at construction and passed through unchanged.
 */
package com.jalvelix.mobile.features.main;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import consultant.chats.ConsultationChatsViewModel;

import kotlin.jvm.functions.Function0;

public final class CertificatesActivity$ConsultationChatsViewModelProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 scopeProvider;
    final Function0 parameters;

    public CertificatesActivity$ConsultationChatsViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 scopeProvider, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.scopeProvider = scopeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 scopeProvider = this.scopeProvider;
        Function0 parameters = this.parameters;
        // The Kotlin class reference picks the Koin definition. With the null qualifier and null
        // parameters the activity supplies, the unqualified ConsultationChatsViewModel definition
        // is resolved, scoped by the owner the scope provider returns.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(ConsultationChatsViewModel.class), scopeProvider, parameters);
    }
}
