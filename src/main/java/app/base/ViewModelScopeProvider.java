package app.base;

import android.content.ComponentCallbacks;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import functions.Callback;
import internal.Lambda;
import scope.KoinScope;

public final class ViewModelScopeProvider extends Lambda<KoinScope> implements Callback<KoinScope> {
    final ComponentCallbacks callbacks;

    public ViewModelScopeProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final KoinScope invoke() {
        KoinScope.Companion companion = KoinScope.companion;
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The component must be a ViewModelStoreOwner or the cast throws ClassCastException. A
        // saved-state registry is passed only when it also implements SavedStateRegistryOwner,
        // otherwise null.
        return companion.create((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
