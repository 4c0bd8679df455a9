package app.melsatra;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

/**
 * Supplies the owner used to look up the view model. The wrapped callbacks must be a
 * ViewModelStoreOwner or the cast throws. Saved state is passed only when it is also a
 * SavedStateRegistryOwner.
 */
public final class ScopeSupplier extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks callbacks;

    public ScopeSupplier(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks componentCallbacks = this.callbacks;
        return companion.a((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
