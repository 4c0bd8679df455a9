package com.jalvelix.mobile.features.main.profile.analyzes.archive;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import functions.Producer;

import owners.OwnerBundle;

import runtime.LambdaBase;

/**
 * Supplies the owner bundle for view model lookup. The callbacks object must be a
 * ViewModelStoreOwner, or the cast fails.
 */
public final class ArchiveScopeLazy extends LambdaBase<OwnerBundle> implements Producer<OwnerBundle> {
    final ComponentCallbacks callbacks;

    public ArchiveScopeLazy(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final OwnerBundle produce() {
        OwnerBundle.Factory factory = OwnerBundle.FACTORY;
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The saved-state owner is passed only when the callbacks object implements it. Otherwise
        // null is passed.
        return factory.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
