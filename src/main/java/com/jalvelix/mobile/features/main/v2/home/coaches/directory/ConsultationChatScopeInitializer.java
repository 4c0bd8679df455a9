package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import scope.KoinScope;

/**
 * Supplies the screen as owner of the ConsultationChatsViewModel.
 */
public final class ConsultationChatScopeInitializer extends Lambda<KoinScope> implements Function0<KoinScope> {
    final ComponentCallbacks callbacks;

    public ConsultationChatScopeInitializer(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final KoinScope invoke() {
        KoinScope.Companion companion = KoinScope.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The component must be a ViewModelStoreOwner or the cast throws. It is passed as saved
        // state owner only when it also implements SavedStateRegistryOwner, otherwise null.
        return companion.createScope((ViewModelStoreOwner) callbacks,
                callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
