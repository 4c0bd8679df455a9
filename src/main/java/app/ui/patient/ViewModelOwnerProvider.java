/*
 * Supplies Koin with the ViewModelOwner for a component, used by SearchPatientFragment's lazy view
 * model. The component must be a ViewModelStoreOwner or the cast in invoke throws; an AndroidX
 * Fragment is both that and a SavedStateRegistryOwner.
 */
package app.ui.patient;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks owner;

    public ViewModelOwnerProvider(ComponentCallbacks owner) {
        super(0);
        // Kept as given and read only in invoke.
        this.owner = owner;
    }

    /**
     * Builds the view-model owner from [owner], passing it as saved-state registry owner when it is one.
     */
    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.owner;
        return companion.from(
                (ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
