/*
 * Builds the Koin ViewModelOwner for a component. The stored callbacks object doubles as the
 * ViewModelStoreOwner. It is also passed as the saved-state owner only when it implements
 * SavedStateRegistryOwner.
 */
package profile;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class KoinOwnerInitializer extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public KoinOwnerInitializer(final ComponentCallbacks componentCallbacks) {
        super(0);
        callbacks = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = callbacks;
        // The component must implement ViewModelStoreOwner or this cast throws ClassCastException.
        // Saved-state support is passed as null rather than failing when that interface is absent.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
