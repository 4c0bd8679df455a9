package company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

/**
 * Supplies the owner for view model lookup. The fragment is also passed as saved-state owner, but
 * only when it implements SavedStateRegistryOwner; otherwise null is passed.
 */
public final class CompanyFragment$OwnerLookup extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks fragment;

    public CompanyFragment$OwnerLookup(ComponentCallbacks componentCallbacks) {
        super(0);
        this.fragment = componentCallbacks;
    }

    @Override
    public final a_2 invoke() {
        a_2.a_3 companion = a_2.c;
        // Assumes the callbacks object is a ViewModelStoreOwner; any other type makes this cast
        // throw.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.fragment;
        return companion.a(viewModelStoreOwner, (SavedStateRegistryOwner) (viewModelStoreOwner instanceof SavedStateRegistryOwner ? viewModelStoreOwner : null));
    }
}
