package com.jalvelix.mobile.features.signup;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

/**
 * The stored callbacks object is cast to ViewModelStoreOwner when invoked. Passing anything else
 * throws ClassCastException at that point.
 */
public final class StateOwnerFactory extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks callbacks;

    public StateOwnerFactory(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks owner = this.callbacks;
        // The saved state registry is passed only when the owner implements
        // SavedStateRegistryOwner; otherwise it is null.
        return companion.a((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
    }
}
