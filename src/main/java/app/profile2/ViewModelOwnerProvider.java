/*
 * Builds the Koin ViewModelOwner for a component. The component acts as the ViewModelStoreOwner
 * and, when it also implements SavedStateRegistryOwner, as the saved-state owner as well;
 * otherwise null is passed for that role.
 */
package app.profile2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
   final ComponentCallbacks callbacks;

   public ViewModelOwnerProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final ViewModelOwner invoke() {
      ViewModelOwner.Companion companion = ViewModelOwner.Companion;

      // Throws ClassCastException if the component is not a ViewModelStoreOwner; an androidx
      // Fragment is both kinds of owner.
      ViewModelStoreOwner owner = (ViewModelStoreOwner) callbacks;
      SavedStateRegistryOwner stateRegistryOwner;
      if (callbacks instanceof SavedStateRegistryOwner) {
         stateRegistryOwner = (SavedStateRegistryOwner) callbacks;
      } else {
         stateRegistryOwner = null;
      }

      return companion.from(owner, stateRegistryOwner);
   }
}
