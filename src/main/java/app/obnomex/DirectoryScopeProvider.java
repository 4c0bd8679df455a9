package app.obnomex;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the owner scope for the ChatViewModel. The callbacks must be a ViewModelStoreOwner, and
 * the saved-state registry is passed only when the callbacks provide one.
 */
public final class DirectoryScopeProvider extends Lambda<nh.a_2> implements Function0<nh.a_2> {
   final ComponentCallbacks callbacks;

   public DirectoryScopeProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final nh.a_2 invoke() {
      nh.a_2.a_3 companion = nh.a_2.c;
      ComponentCallbacks owner = this.callbacks;
      return companion.a((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
   }
}
