package app.individuals;

import ag.m_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import nh.a_2;

/**
 * Supplies the fragment itself as the view model owner. Saved state is added only when it
 * implements SavedStateRegistryOwner.
 */
public final class ActivityViewModelOwnerProvider extends m_2<a_2> implements zf.a_2<a_2> {

    final ComponentCallbacks fragment;
    
    public ActivityViewModelOwnerProvider(ComponentCallbacks fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final a_2 b() {
        a_2.a_3 companion = a_2.c;
        // Throws ClassCastException if the callbacks object is not a ViewModelStoreOwner.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) fragment;
        ComponentCallbacks componentCallbacks = fragment;
        return companion.a(
                viewModelStoreOwner, 
                componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
