package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;

import androidx.lifecycle.i0_2;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import owner.KoinScope;

/**
 * Builds the scope owner from the activity. It is passed as a saved-state owner only when it
 * implements SavedStateRegistryOwner; otherwise null is passed. The cast to i0_2 throws if
 * callbacks is not one.
 */
public final class ViewModelOwnerProvider extends Lambda<KoinScope> implements Function0<KoinScope> {
    final ComponentCallbacks callbacks;

    public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final KoinScope invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        return KoinScope.Companion.create((i0_2) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
