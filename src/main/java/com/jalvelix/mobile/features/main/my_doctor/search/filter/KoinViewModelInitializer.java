package com.jalvelix.mobile.features.main.my_doctor.search.filter;

import ag.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import nh.a_2;

/**
 * Builds the view model owner from callbacks. The callbacks must implement ViewModelStoreOwner, or
 * the cast throws.
 */
public final class KoinViewModelInitializer extends Lambda<a_2> implements zf.a_2<a_2> {
    final ComponentCallbacks callbacks;

    public KoinViewModelInitializer(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final a_2 b() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks componentCallbacks2 = this.callbacks;
        // Saved state is passed only when the callbacks also implement SavedStateRegistryOwner;
        // otherwise null is passed.
        return companion.a((ViewModelStoreOwner) componentCallbacks2, componentCallbacks2 instanceof SavedStateRegistryOwner ?
                (SavedStateRegistryOwner) componentCallbacks2
                : null);
    }
}
