/*
 * Builds the Koin ViewModelOwner for a component on demand. The owner is cast to
 * ViewModelStoreOwner, and it is passed as the saved-state registry only when it also implements
 * SavedStateRegistryOwner; otherwise null is passed.
 */
package app.articles;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class FragmentScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks owner;

    public FragmentScopeProvider(ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelOwner invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        // The cast throws ClassCastException if the owner is not a ViewModelStoreOwner.
        return ViewModelOwner.Companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
