package app.medicalhistory;

import runtime.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import owner.KoinScope;

import functions.Callback;

/**
 * Supplies the scope used to resolve the view model. The callbacks must also be a
 * ViewModelStoreOwner, or the cast throws. Saved state is passed only when it is also a
 * SavedStateRegistryOwner.
 */
public final class ScopeFactory extends Lambda<KoinScope> implements Callback<KoinScope> {
    final ComponentCallbacks callbacks;

    public ScopeFactory(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final KoinScope invoke() {
        KoinScope.Companion companion = KoinScope.companion;
        ComponentCallbacks callbacks = this.callbacks;
        return companion.scopeOf((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
