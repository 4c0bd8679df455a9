/*
 * Builds the Koin ViewModelOwner for a component on demand, so the view model is bound to that
 * component's ViewModelStore.
 */
package app.archive;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast throws ClassCastException if the component is not a ViewModelStoreOwner. The
        // saved-state registry is passed only when the component implements
        // SavedStateRegistryOwner; otherwise null is passed.
        return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
