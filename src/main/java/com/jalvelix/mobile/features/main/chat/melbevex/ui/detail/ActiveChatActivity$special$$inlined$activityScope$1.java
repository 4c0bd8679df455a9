/*
 * Builds the Koin view-model owner for the chat view model from the activity. It always uses the
 * activity's view-model store, and uses its saved-state registry when the activity is a
 * SavedStateRegistryOwner, else null. A callbacks object that is not a ViewModelStoreOwner makes
 * the cast throw ClassCastException.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActiveChatActivity$special$$inlined$activityScope$1 extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ActiveChatActivity$special$$inlined$activityScope$1(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks owner = callbacks;
        return companion.from((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
    }
}
