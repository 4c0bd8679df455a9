/*
 * Lazily supplies the Koin ViewModelOwner for a component, which must be a ViewModelStoreOwner,
 * otherwise the cast throws ClassCastException. CompanyFragment passes it as the owner provider to
 * CompanyFragment$ViewModelFactory.
 */
package company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class CompanyFragment$OwnerLookup extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks fragment;

    public CompanyFragment$OwnerLookup(ComponentCallbacks componentCallbacks) {
        super(0);
        this.fragment = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.fragment;
        // The same object is also passed as the saved-state owner when it implements
        // SavedStateRegistryOwner; otherwise null goes in its place.
        return companion.from(viewModelStoreOwner, (SavedStateRegistryOwner) (viewModelStoreOwner instanceof SavedStateRegistryOwner ? viewModelStoreOwner : null));
    }
}
