package app.consultant.pager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Supplies the owner for view-model lookup. The wrapped object must be a ViewModelStoreOwner, or
 * the cast fails. It is also passed as SavedStateRegistryOwner only when it implements that
 * interface.
 */
public final class ActivityViewModelProvider extends Lambda<nh.a_2> implements Function0<nh.a_2> {
    final ComponentCallbacks fragment;

    public ActivityViewModelProvider(ComponentCallbacks callbacks) {
        super(0);
        this.fragment = callbacks;
    }

    @Override
    public final nh.a_2 invoke() {
        nh.a_2.a_3 companion = nh.a_2.c;
        ComponentCallbacks componentCallbacks = this.fragment;
        return companion.a((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
