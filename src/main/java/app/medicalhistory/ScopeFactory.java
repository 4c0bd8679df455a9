/*
 * A no-argument function that builds Koin's ViewModelOwner for a component. It uses the component
 * as the ViewModelStoreOwner, and also as the SavedStateRegistryOwner when it implements that
 * interface, otherwise null. RecordsFragment passes itself, so its view model lives in the
 * fragment's own store.
 */
package app.medicalhistory;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class ScopeFactory extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ScopeFactory(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast to ViewModelStoreOwner is unchecked, so a component that is not one fails with
        // ClassCastException when the lazy view model is first read.
        return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
