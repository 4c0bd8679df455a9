/*
 * Zero-argument function that makes the Koin view-model owner for a component. The component
 * itself supplies the view-model store, and also the saved-state registry when it implements
 * SavedStateRegistryOwner. IndividualsFragment passes itself, so its view model is scoped to that
 * fragment, not to its activity.
 */
package app.individuals;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityViewModelOwnerProvider extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {

    final ComponentCallbacks fragment;
    
    public ActivityViewModelOwnerProvider(ComponentCallbacks fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        // This is an unchecked cast: a component that is not a ViewModelStoreOwner throws
        // ClassCastException here.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) fragment;
        ComponentCallbacks componentCallbacks = fragment;
        return companion.from(
                viewModelStoreOwner, 
                componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
