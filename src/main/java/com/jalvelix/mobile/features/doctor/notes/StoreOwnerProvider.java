package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Passes the owner to ViewModelOwner.Companion.from as a ViewModelStoreOwner, and also as a SavedStateRegistryOwner when
 * it is one, else null. The owner must be a ViewModelStoreOwner or the cast throws.
 */
public final class StoreOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks owner;

    public StoreOwnerProvider(final ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from((ViewModelStoreOwner)this.owner, (this.owner instanceof SavedStateRegistryOwner) ? ((SavedStateRegistryOwner)this.owner) : null);
    }
}
