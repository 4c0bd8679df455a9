/*
 * Turns a component into a no-argument function that builds the Koin view model owner from it. The
 * change-password activity hands one to its view model provider, so the lookup is tied to the
 * activity's own store.
 */
package com.jalvelix.mobile.features.main.profile.personaldata.password;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

// Supplies the owner of the view model from the given component.
public final class ChangePasswordActivity$scopeProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
   final ComponentCallbacks callbacks;

   public ChangePasswordActivity$scopeProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
      org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
      ComponentCallbacks owner = this.callbacks;
      // The component must be a ViewModelStoreOwner or this cast throws; the saved state registry
      // is optional and is passed as null when the component lacks one.
      return companion.from((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
   }
}
