/*
 * Zero-argument function that builds a Koin ViewModelOwner from the wrapped component. The
 * component is cast to ViewModelStoreOwner, so it must be one. It is also passed as the
 * SavedStateRegistryOwner when it implements that interface, and null is passed otherwise.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class KoinScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks $owner;

    public KoinScopeProvider(ComponentCallbacks $receiver) {
        super(0);
        this.$owner = $receiver;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = $owner;
        return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
