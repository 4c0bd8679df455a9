/*
 * Serves as the initializer of a lazy delegate that creates a NotificationViewModel through Koin's
 * getViewModel. The owner, qualifier, the Function0 stored as parameters and the extras are all
 * captured at construction and forwarded unchanged. NotificationsActivity passes itself as owner,
 * null for the qualifier and extras, and its scope supplier in the third slot.
 */
package com.jalvelix.mobile.features.main.profile.notifications;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.notifications.NotificationViewModel;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

public final class NotificationsActivityViewModelSupplier extends Lambda implements Function0 {
      final ComponentCallbacks $owner;
      final Qualifier $qualifier;
      final Function0 $parameters;
      final Function0 $extras;

      public NotificationsActivityViewModelSupplier(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters, Function0 extras) {
          super(0);
          this.$owner = owner;
          this.$qualifier = qualifier;
          this.$parameters = parameters;
          this.$extras = extras;
      }

      /**
       * The lazy delegate runs this once and caches the result. The KClass from Reflection tells
       * Koin which definition to resolve, and the result is typed as ViewModel, so the caller
       * casts it to NotificationViewModel.
       */
      @Override
      public final ViewModel invoke() {
          ComponentCallbacks owner = this.$owner;
          Qualifier qualifier = this.$qualifier;
          Function0 parameters = this.$parameters;
          Function0 extras = this.$extras;
          return ComponentCallbackExtKt.getViewModel(owner, qualifier, Reflection.getOrCreateKotlinClass(NotificationViewModel.class), parameters, extras);
      }
  }
