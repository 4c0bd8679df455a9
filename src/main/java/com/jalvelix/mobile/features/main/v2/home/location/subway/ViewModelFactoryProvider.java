package com.jalvelix.mobile.features.main.v2.home.location.subway;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import functions.Function0;

import internal.Lambda;

import nh.a_2;

// Builds the view-model owner from the hosting component
public final class ViewModelFactoryProvider extends Lambda<a_2> implements Function0<a_2> {

    /**
     * Must be a ViewModelStoreOwner; the cast in invoke throws otherwise.
     */
    final ComponentCallbacks callbacks;

    public ViewModelFactoryProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The saved-state owner is passed only when the component implements it, otherwise null.
        return companion.a((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
