package com.jalvelix.mobile.features.doctor.profile.company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.i0_2;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

// Builds the view model owner from the given component.
public final class ViewModelOwnerProvider extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks owner;

    public ViewModelOwnerProvider(ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final a_2 invoke() {
        // The owner is cast to i0_2 unconditionally, so another component type throws. Saved state
        // is passed only for a SavedStateRegistryOwner, otherwise null.
        return a_2.c.a((i0_2) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
    }
}
