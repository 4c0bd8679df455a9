/*
 * Supplies Koin with the ViewModelOwner for a component: the component serves as the
 * ViewModelStoreOwner and also as the saved-state owner when it implements
 * SavedStateRegistryOwner; otherwise the saved-state owner is null.
 */
package com.jalvelix.mobile.features.intro.disease;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

    final ComponentCallbacks callbacks;

    public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast throws ClassCastException if the component is not a ViewModelStoreOwner.
        return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
