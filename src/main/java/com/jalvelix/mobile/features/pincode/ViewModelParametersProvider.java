/*
 * Builds, when invoked, the Koin ViewModelOwner for a component. The component serves as the
 * ViewModelStoreOwner, and also as the saved-state owner when it implements
 * SavedStateRegistryOwner; otherwise that slot gets null.
 */
package com.jalvelix.mobile.features.pincode;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelParametersProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    final ComponentCallbacks owner;

    public ViewModelParametersProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.owner = componentCallbacks;
    }

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.owner;
        // The cast to ViewModelStoreOwner throws ClassCastException for a component that is not
        // one.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
