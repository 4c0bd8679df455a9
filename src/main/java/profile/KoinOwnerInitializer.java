package profile;

import ag.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import nh.a_2;

import zf.Function0;

/**
 * Builds the owner value for view model lookup. callbacks must be a ViewModelStoreOwner or the
 * cast throws; it is passed as the saved-state owner only if it also implements
 * SavedStateRegistryOwner, otherwise null.
 */
public final class KoinOwnerInitializer extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks callbacks;

    public KoinOwnerInitializer(final ComponentCallbacks componentCallbacks) {
        super(0);
        callbacks = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks componentCallbacks = callbacks;
        return companion.a((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
