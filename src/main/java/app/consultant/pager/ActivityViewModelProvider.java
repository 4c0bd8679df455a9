/*
 * Each call to invoke builds a Koin ViewModelOwner from the component given to the constructor.
 * MyDoctorFragment passes itself, so the view model store used is the fragment's own. A component
 * that is not a ViewModelStoreOwner fails the cast, and saved state is attached only when it is a
 * SavedStateRegistryOwner.
 */
package app.consultant.pager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ActivityViewModelProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    final ComponentCallbacks fragment;

    public ActivityViewModelProvider(ComponentCallbacks callbacks) {
        super(0);
        this.fragment = callbacks;
    }

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.fragment;
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
