package consultations;

import ag.m_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.i0_2;
import androidx.savedstate.SavedStateRegistryOwner;

import nh.a_2;

/**
 * Builds the store-owner data for a view model from the given component. The component must also
 * be an i0_2, or the cast in b fails.
 */
public final class StoreOwnerProvider extends m_2<a_2> implements zf.a_2<a_2> {
    final ComponentCallbacks $this_storeOwner;

    public StoreOwnerProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_storeOwner = componentCallbacks;
    }

    @Override
    public final a_2 b() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks componentCallbacks = this.$this_storeOwner;
        // The saved-state registry is passed only when the component is a SavedStateRegistryOwner,
        // and null otherwise.
        return companion.a((i0_2) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
