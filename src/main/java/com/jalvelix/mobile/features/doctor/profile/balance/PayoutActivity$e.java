/*
 * Supplies the view-model owner for the payout screen's Koin lookup. When invoked, it uses the
 * captured component as the ViewModelStoreOwner, and also as the SavedStateRegistryOwner when it
 * implements that interface, else null.
 */
package com.jalvelix.mobile.features.doctor.profile.balance;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PayoutActivity$e extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    /**
     * The component must be a ViewModelStoreOwner, otherwise the cast in invoke throws
     * ClassCastException.
     */
    final ComponentCallbacks $this_viewModel;

    public PayoutActivity$e(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_viewModel = componentCallbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.$this_viewModel;
        // Only the store-owner role is required, since saved-state support falls back to null.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
