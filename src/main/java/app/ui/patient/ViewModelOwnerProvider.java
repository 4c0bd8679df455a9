package app.ui.patient;

import runtime.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import scope.KoinScope;

import functions.Callback;

public final class ViewModelOwnerProvider extends Lambda<KoinScope> implements Callback<KoinScope> {
    final ComponentCallbacks owner;

    public ViewModelOwnerProvider(ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Builds the view-model owner from [owner], passing it as saved-state registry owner when it is one.
     */
    @Override
    public final KoinScope invoke() {
        KoinScope.Companion companion = KoinScope.companion;
        ComponentCallbacks componentCallbacks = this.owner;
        // owner must also be a ViewModelStoreOwner, or the cast throws ClassCastException. A
        // Fragment implements all three interfaces.
        return companion.from(
                (ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
