/*
 * Supplies the Koin ViewModelOwner for the lazy lookup that CertificatesActivity stores in
 * registrationViewModel, so the resolved view model is kept in that activity's own ViewModelStore.
 */
package com.jalvelix.mobile.features.main;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class CertificatesActivity$RegistrationScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public CertificatesActivity$RegistrationScopeProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast assumes the wrapped callbacks object is a ViewModelStoreOwner. The saved-state
        // registry is passed only when that object also implements SavedStateRegistryOwner;
        // otherwise it is null.
        return companion.from((ViewModelStoreOwner) callbacks,
                callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
