package app.analyses;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

/**
 * Builds the ViewModelOwner for the view model from the owner. The owner must be a ViewModelStoreOwner
 * or the cast throws; saved state is passed only when supported.
 */
public final class FragmentViewModelOwner extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

    final ComponentCallbacks owner;

    public FragmentViewModelOwner(ComponentCallbacks owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        Object obj = this.owner;

        return companion.from((ViewModelStoreOwner) obj, (obj instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) obj : null));
    }
}
