package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

/**
 * Passes the component as ViewModelStoreOwner, and as SavedStateRegistryOwner only when it
 * implements that, else null. A component that is not a ViewModelStoreOwner throws
 * ClassCastException.
 */
public final class ActivityScopeProviderOne extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks $this_getViewModel;

    public ActivityScopeProviderOne(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_getViewModel = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        return a_2.c.a((ViewModelStoreOwner) this.$this_getViewModel, this.$this_getViewModel instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) this.$this_getViewModel : null);
    }
}
