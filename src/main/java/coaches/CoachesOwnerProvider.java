/*
 * Supplies Koin with the ViewModelOwner for a component, so the view model lives in that
 * component's ViewModelStore and can use its saved state.
 */
package coaches;

import android.content.ComponentCallbacks;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class CoachesOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks componentCallbacks;

    public CoachesOwnerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.componentCallbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.componentCallbacks;
        SavedStateRegistryOwner registryOwner = null;
        // Saved state is passed only when the component supports it, otherwise null. The component
        // must be a ViewModelStoreOwner, as a Fragment is, or the cast below throws
        // ClassCastException.
        if (componentCallbacks instanceof SavedStateRegistryOwner) {
            registryOwner = (SavedStateRegistryOwner) componentCallbacks;
        }
        return companion.from((ViewModelStoreOwner) componentCallbacks, registryOwner);
    }
}
