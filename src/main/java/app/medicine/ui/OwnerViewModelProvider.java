/*
 * Supplies the Koin ViewModelOwner for a component. The component serves as the view model store
 * owner and, when it also is one, as the saved state registry owner.
 */
package app.medicine.ui;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import androidx.savedstate.SavedStateRegistryOwner;

public final class OwnerViewModelProvider extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public OwnerViewModelProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        // The cast fails at call time if the callbacks are not a ViewModelStoreOwner; the fragment
        // passes itself, which is one.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.callbacks;
        ComponentCallbacks callbacks = this.callbacks;
        return companion.from(storeOwner, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner)callbacks : null);
    }
}
