/*
 * Builds the ViewModelOwner that Koin stores the filter view model under, taken from the component
 * it was given.
 */
package com.jalvelix.mobile.features.main.my_doctor.search.filter;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * The component must be a ViewModelStoreOwner, or invoke throws ClassCastException. Saved state is
 * passed only when the component is also a SavedStateRegistryOwner; otherwise null is passed.
 */
public final class KoinViewModelInitializer extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public KoinViewModelInitializer(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks2 = this.callbacks;
        return companion.from((ViewModelStoreOwner) componentCallbacks2, componentCallbacks2 instanceof SavedStateRegistryOwner ?
                (SavedStateRegistryOwner) componentCallbacks2
                : null);
    }
}
