/*
 * Supplies the Koin ViewModelOwner for the archive screen's view model. invoke casts the stored
 * component to ViewModelStoreOwner, throwing ClassCastException if it is not one, and passes it as
 * SavedStateRegistryOwner too when it implements that interface, otherwise null.
 */
package com.jalvelix.mobile.features.main.profile.analyzes.archive;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.internal.Lambda;

public final class ArchiveScopeLazy extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ArchiveScopeLazy(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion factory = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.callbacks;
        return factory.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
