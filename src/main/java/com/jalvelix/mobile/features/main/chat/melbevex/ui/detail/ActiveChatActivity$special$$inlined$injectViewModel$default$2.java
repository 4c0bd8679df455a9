package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import internal.Lambda;
import internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.calls.SessionViewModel;

import qualifier.Qualifier;

import resolver.KoinResolver;

import functions.Callback;

/**
 * Resolves SessionViewModel through KoinResolver using the given qualifier and the activity-scope
 * provider. Here no parameter provider is given, and it runs only on the first getSessionViewModel
 * call.
 */
public final class ActiveChatActivity$special$$inlined$injectViewModel$default$2 extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback ownerProvider;
    final Callback parametersProvider;

    public ActiveChatActivity$special$$inlined$injectViewModel$default$2(ComponentCallbacks callbacks, Qualifier qualifier,
            Callback ownerProvider, Callback parametersProvider) {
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
        Callback owners = ownerProvider;
        Callback parameters = parametersProvider;
        return KoinResolver.getViewModel(owner, viewModelQualifier, Reflection.getOrCreateKotlinClass(SessionViewModel.class), owners, parameters);
    }
}
