/*
 * Produces the activity's SessionViewModel the first time its NONE-mode lazy is read. In onCreate
 * that first read happens in observeViewModels. The stored values go to Koin unchanged, along with
 * the view model's Kotlin class. The activity passes null for both the qualifier and the parameter
 * provider, so the default definition is resolved with no arguments.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.calls.SessionViewModel;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

/**
 * Resolves SessionViewModel through ComponentCallbackExtKt using the given qualifier and the activity-scope
 * provider. Here no parameter provider is given, and it runs only on the first getSessionViewModel
 * call.
 */
public final class ActiveChatActivity$special$$inlined$injectViewModel$default$2 extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 parametersProvider;

    public ActiveChatActivity$special$$inlined$injectViewModel$default$2(ComponentCallbacks callbacks, Qualifier qualifier,
            Function0 ownerProvider, Function0 parametersProvider) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks owner = callbacks;
        Qualifier viewModelQualifier = qualifier;
        Function0 owners = ownerProvider;
        Function0 parameters = parametersProvider;
        // Returned as a plain ViewModel; getSessionViewModel casts it to SessionViewModel.
        return ComponentCallbackExtKt.getViewModel(owner, viewModelQualifier, Reflection.getOrCreateKotlinClass(SessionViewModel.class), owners, parameters);
    }
}
