/*
 * Supplies Koin with the ViewModelOwner for a component: it uses the owner as the
 * ViewModelStoreOwner, and also as the SavedStateRegistryOwner when it implements that interface,
 * otherwise passing null for saved state.
 */
package com.jalvelix.mobile.features.main.profile.notifications;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

public final class NotificationsActivityScopeSupplier extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
      final ComponentCallbacks $owner;

      public NotificationsActivityScopeSupplier(ComponentCallbacks owner) {
          super(0);
          this.$owner = owner;
      }

      @Override
      public final ViewModelOwner invoke() {
          ViewModelOwner.Companion companion = ViewModelOwner.Companion;
          ComponentCallbacks owner = this.$owner;
          SavedStateRegistryOwner registryOwner;
          // Saved-state support is optional and becomes null here, but the owner must implement
          // ViewModelStoreOwner, or the cast in the return statement throws ClassCastException.
          if (owner instanceof SavedStateRegistryOwner) {
             registryOwner = (SavedStateRegistryOwner)owner;
          } else {
             registryOwner = null;
          }

          return companion.from((ViewModelStoreOwner)owner, registryOwner);
      }
  }
