/*
 * Supplies Koin with the owner of the sign-up view model. It is built around the activity and
 * invoked later, when the lazy view model resolves. The callbacks object is cast to
 * ViewModelStoreOwner and also passed as the saved-state owner when it implements
 * SavedStateRegistryOwner, and null is passed otherwise.
 */
package com.jalvelix.mobile.features.signup;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class StateOwnerFactory extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public StateOwnerFactory(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks owner = this.callbacks;
        // A callbacks object that is not a ViewModelStoreOwner makes this cast throw
        // ClassCastException.
        return companion.from((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
    }
}
