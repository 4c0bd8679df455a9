/*
 * Returns, on demand, the Koin view-model owner for a component. The owner is built from the
 * component's view-model store, plus its saved-state registry when the component has one.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityScopeProviderFive extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks $this_getViewModel;

    public ActivityScopeProviderFive(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_getViewModel = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        // The component must also be a ViewModelStoreOwner, or the cast throws ClassCastException.
        // A component without a saved-state registry passes null in its place.
        return ViewModelOwner.Companion.from((ViewModelStoreOwner) this.$this_getViewModel, this.$this_getViewModel instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) this.$this_getViewModel : null);
    }
}
