/*
 * Produces the activity's ActiveChatViewModel the first time its NONE-mode lazy is read. The
 * constructor only stores the four values. invoke hands them to Koin unchanged, together with the
 * view model's Kotlin class. The activity passes null as the qualifier, so the unqualified
 * definition is used. The parameter provider supplies the role and doctor pair from the intent
 * extras.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.chat.paging.ActiveChatViewModel;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

/**
 * Resolves ActiveChatViewModel through ComponentCallbackExtKt using the given qualifier, the activity-scope
 * provider and the ChatInfo parameter provider. It runs only once, on the first getChatViewModel
 * call, through the lazy holding it.
 */
public final class ActiveChatActivity$special$$inlined$injectViewModel$default$1 extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 parametersProvider;

    public ActiveChatActivity$special$$inlined$injectViewModel$default$1(ComponentCallbacks callbacks, Qualifier qualifier,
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
        // The Kotlin class picks the definition Koin returns; getChatViewModel casts the plain
        // ViewModel result back to ActiveChatViewModel.
        return ComponentCallbackExtKt.getViewModel(owner, viewModelQualifier, Reflection.getOrCreateKotlinClass(ActiveChatViewModel.class), owners, parameters);
    }
}
