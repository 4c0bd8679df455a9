/*
 * Invoking this produces a Koin ViewModelOwner built from the stored component itself, not from a
 * separate activity. The component is cast to ViewModelStoreOwner, so it must implement that
 * interface. It is also passed as the saved-state owner when it is a SavedStateRegistryOwner;
 * otherwise null is passed.
 */
package app.consultant.pager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ActivityConsultationProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    final ComponentCallbacks fragment;

    public ActivityConsultationProvider(ComponentCallbacks callbacks) {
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
