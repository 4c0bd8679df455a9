package com.jalvelix.mobile.features.pincode;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * b() casts the stored owner to ViewModelStoreOwner unconditionally, so any other owner throws
 * ClassCastException. SavedStateRegistryOwner is passed as null when the owner is not one.
 */
public final class PincodeAuthActivity$KoinParametersProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements kotlin.jvm.functions.Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public PincodeAuthActivity$KoinParametersProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
        ComponentCallbacks owner = this.callbacks;
        return companion.from((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
    }
}
