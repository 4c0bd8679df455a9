/*
 * Wraps the screen as the Koin ViewModelOwner that CoachViewModelLazy receives, so the
 * FilterViewModel is held in that screen's ViewModelStore.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Supplies the screen as owner of the FilterViewModel.
 */
public final class CoachViewModelScope extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public CoachViewModelScope(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast to ViewModelStoreOwner is unchecked. The saved-state registry is the same
        // object only when it implements SavedStateRegistryOwner; otherwise null is passed.
        return companion.from((ViewModelStoreOwner) callbacks,
                callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
