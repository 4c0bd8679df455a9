/*
 * Supplies the Koin ViewModelOwner for a component; FitnessCentreFragment passes it to
 * ViewModelProvider as the scope factory for resolving its view model.
 */
package fitness;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerFactory extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
    final ComponentCallbacks $this_lazyGetKoinScope;

    public FragmentOwnerFactory(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_lazyGetKoinScope = componentCallbacks;
    }

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.$this_lazyGetKoinScope;
        // The component is cast to ViewModelStoreOwner unconditionally, and passed as the
        // saved-state owner only when it implements SavedStateRegistryOwner, otherwise null.
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
