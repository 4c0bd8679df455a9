package com.jalvelix.mobile.features.main.profile.personaldata.password;

import ag.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import zf.Function0;

// Supplies the owner of the view model from the given component.
public final class ChangePasswordActivity$scopeProvider extends Lambda<nh.a_2> implements Function0<nh.a_2> {
   final ComponentCallbacks callbacks;

   public ChangePasswordActivity$scopeProvider(ComponentCallbacks callbacks) {
      super(0);
      this.callbacks = callbacks;
   }

   @Override
   public final nh.a_2 invoke() {
      nh.a_2.a_3 companion = nh.a_2.c;
      ComponentCallbacks owner = this.callbacks;
      // The component must be a ViewModelStoreOwner or the cast throws. It is also passed as the
      // saved-state owner only when it implements SavedStateRegistryOwner; otherwise null is
      // passed.
      return companion.a((ViewModelStoreOwner) owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
   }
}
