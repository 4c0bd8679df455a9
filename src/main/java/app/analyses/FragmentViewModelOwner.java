package app.analyses;

import runtime.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import scope.KoinScope;

import functions.Callback;

/**
 * Builds the KoinScope for the view model from the owner. The owner must be a ViewModelStoreOwner
 * or the cast throws; saved state is passed only when supported.
 */
public final class FragmentViewModelOwner extends Lambda<KoinScope> implements Callback<KoinScope> {

    final ComponentCallbacks owner;

    public FragmentViewModelOwner(ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final KoinScope invoke() {
        KoinScope.Companion companion = KoinScope.Companion;
        Object obj = this.owner;

        return companion.from((ViewModelStoreOwner) obj, (obj instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) obj : null));
    }
}
