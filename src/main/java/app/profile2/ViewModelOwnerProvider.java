package app.profile2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nh.a_2;

public final class ViewModelOwnerProvider extends Lambda<a_2> implements Function0<a_2> {
   final ComponentCallbacks callbacks;

   public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final a_2 invoke() {
      a_2.a_3 companion = a_2.c;

      // callbacks must also be a ViewModelStoreOwner or this cast throws. The saved-state owner is
      // optional and becomes null when absent.
      ViewModelStoreOwner owner = (ViewModelStoreOwner) callbacks;
      SavedStateRegistryOwner stateRegistryOwner;
      if (callbacks instanceof SavedStateRegistryOwner) {
         stateRegistryOwner = (SavedStateRegistryOwner) callbacks;
      } else {
         stateRegistryOwner = null;
      }

      return companion.a(owner, stateRegistryOwner);
   }
}
