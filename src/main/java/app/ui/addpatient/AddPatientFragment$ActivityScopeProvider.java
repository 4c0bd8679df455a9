/*
 * Supplies, when invoked, a Koin ViewModelOwner built from the wrapped component. The component
 * serves as the view-model store, and also as the saved-state registry, but only if it implements
 * SavedStateRegistryOwner.
 */
package app.ui.addpatient;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class AddPatientFragment$ActivityScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks fragment;

    public AddPatientFragment$ActivityScopeProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.fragment = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.fragment;
        // The cast to ViewModelStoreOwner throws if the wrapped object is not one; an AndroidX
        // Fragment is both kinds of owner.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
