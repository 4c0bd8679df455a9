package consultations;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Builds the store-owner data for a view model from the given component. The component must also
 * be an ViewModelStoreOwner, or the cast in b fails.
 */
public final class StoreOwnerProvider extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    final ComponentCallbacks $this_storeOwner;

    public StoreOwnerProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_storeOwner = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.$this_storeOwner;
        // The saved-state registry is passed only when the component is a SavedStateRegistryOwner,
        // and null otherwise.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
