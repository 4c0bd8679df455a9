/*
 * Supplies the Koin ViewModelOwner for FavouriteFragment's lazy ChatViewModel lookup. Since the
 * fragment passes itself, the ChatViewModel is held by that fragment's ViewModelStore.
 */
package app.obnomex;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirectoryScopeProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
   final ComponentCallbacks callbacks;

   public DirectoryScopeProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
      org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
      ComponentCallbacks owner = this.callbacks;
      // The ViewModelStoreOwner cast is unconditional and throws ClassCastException if it fails.
      // The saved-state registry argument is null unless the callbacks also implement
      // SavedStateRegistryOwner.
      return companion.from((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
   }
}
