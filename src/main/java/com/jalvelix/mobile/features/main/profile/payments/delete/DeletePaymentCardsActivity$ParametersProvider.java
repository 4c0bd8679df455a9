/*
 * Supplies, when invoked with no arguments, the Koin ViewModelOwner for the delete-cards view
 * model, built from the held component. That component is cast to ViewModelStoreOwner without a
 * check, so it must be one, as DeletePaymentCardsActivity is. It becomes the saved-state registry
 * owner only if it implements SavedStateRegistryOwner; otherwise null is passed.
 */
package com.jalvelix.mobile.features.main.profile.payments.delete;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class DeletePaymentCardsActivity$ParametersProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks $this_viewModel;
    
    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = $this_viewModel;
        return companion.from((ViewModelStoreOwner) callbacks, (callbacks instanceof SavedStateRegistryOwner) ? ((SavedStateRegistryOwner) callbacks) : null);
    }
    
    public DeletePaymentCardsActivity$ParametersProvider(ComponentCallbacks receiver) {
        // Arity 0 matches the argument-free invoke.
        super(0);
        this.$this_viewModel = receiver;
    }
}
