package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import internal.Lambda;
import internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.chat.paging.ActiveChatViewModel;

import qualifier.Qualifier;

import resolver.KoinResolver;

import functions.Callback;

/**
 * Resolves ActiveChatViewModel through KoinResolver using the given qualifier, the activity-scope
 * provider and the ChatInfo parameter provider. It runs only once, on the first getChatViewModel
 * call, through the lazy holding it.
 */
public final class ActiveChatActivity$special$$inlined$injectViewModel$default$1 extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback ownerProvider;
    final Callback parametersProvider;

    public ActiveChatActivity$special$$inlined$injectViewModel$default$1(ComponentCallbacks callbacks, Qualifier qualifier,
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
        return KoinResolver.getViewModel(owner, viewModelQualifier, Reflection.getOrCreateKotlinClass(ActiveChatViewModel.class), owners, parameters);
    }
}
