/*
 * Builds the Koin ViewModelOwner for the component it was given, so a lazy view-model lookup binds
 * to that component's ViewModelStore and, where it has one, its saved-state registry.
 */
package com.jalvelix.mobile.features.main.v2.home.location;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityRetainedDependencyProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ActivityRetainedDependencyProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast requires the callbacks object to be a ViewModelStoreOwner; saved state is
        // passed only when it also owns a SavedStateRegistry, and null otherwise.
        return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
