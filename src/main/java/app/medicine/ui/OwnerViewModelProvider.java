package app.medicine.ui;

import ag.m_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;

import nh.a_2;

import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Builds the owner argument from the given callbacks, using this fragment as both store and
 * saved-state owner.
 */
public final class OwnerViewModelProvider extends m_2<a_2> implements zf.a_2<a_2> {
    final ComponentCallbacks callbacks;

    public OwnerViewModelProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final a_2 b() {
        a_2.a_3 companion = a_2.c;
        // The cast is unconditional, so callbacks that are not a ViewModelStoreOwner throw
        // ClassCastException. The saved-state owner is optional and null otherwise.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.callbacks;
        ComponentCallbacks callbacks = this.callbacks;
        return companion.a(storeOwner, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner)callbacks : null);
    }
}
