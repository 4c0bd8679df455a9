package app.archive;

import ag.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import nh.a_2;

import zf.Function0;

public final class ViewModelOwnerProvider extends Lambda<a_2> implements Function0<a_2> {
    final ComponentCallbacks callbacks;

    public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final a_2 b() {
        a_2.a_3 companion = a_2.c;
        ComponentCallbacks callbacks = this.callbacks;
        // callbacks must be a ViewModelStoreOwner or the cast throws. It is passed as the
        // saved-state owner only when it also implements SavedStateRegistryOwner, otherwise null
        // is passed.
        return companion.a((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
