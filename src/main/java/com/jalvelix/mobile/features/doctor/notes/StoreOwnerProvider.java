package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

/**
 * Passes the owner to a_2.c.a as a ViewModelStoreOwner, and also as a SavedStateRegistryOwner when
 * it is one, else null. The owner must be a ViewModelStoreOwner or the cast throws.
 */
public final class StoreOwnerProvider extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks owner;

    public StoreOwnerProvider(final ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final a_2 invoke() {
        return a_2.c.a((ViewModelStoreOwner)this.owner, (this.owner instanceof SavedStateRegistryOwner) ? ((SavedStateRegistryOwner)this.owner) : null);
    }
}
