/*
 * Builds the Koin ViewModelOwner for an activity-like component: the component is its
 * ViewModelStoreOwner and, when it also implements SavedStateRegistryOwner, its saved-state owner
 * as well.
 */
package com.jalvelix.mobile.features.main.video_calling.melbevex.call;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class ActivityScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

    /**
     * The component both owners come from; it must be a ViewModelStoreOwner.
     */
    final ComponentCallbacks $this_activityScope;

    public ActivityScopeProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_activityScope = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        // If the component is not a ViewModelStoreOwner, the cast throws ClassCastException. The
        // saved-state owner falls back to null rather than failing.
        return ViewModelOwner.Companion.from((ViewModelStoreOwner) this.$this_activityScope,
                this.$this_activityScope instanceof SavedStateRegistryOwner
                        ? (SavedStateRegistryOwner) this.$this_activityScope : null);
    }

}
