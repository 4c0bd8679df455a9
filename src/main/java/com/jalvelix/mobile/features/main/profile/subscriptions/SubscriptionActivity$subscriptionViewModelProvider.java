/*
 * Holds the arguments for a Koin view model lookup and runs it when invoked, letting the
 * subscription activity put off resolving the app.billing BillingViewModel until its lazy is first
 * read.
 */
package com.jalvelix.mobile.features.main.profile.subscriptions;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.billing.BillingViewModel;

import kotlin.jvm.functions.Function0;

// Resolves the injected view model for the given component.
public final class SubscriptionActivity$subscriptionViewModelProvider extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final org.koin.core.qualifier.Qualifier qualifier;
   final Function0 parameters;
   final Function0 extraParameters;

   /**
    * super(0) gives the lambda arity zero to match Function0; the activity passes a null
    * qualifier, its subscription scope provider in the third slot and null in the last.
    */
   public SubscriptionActivity$subscriptionViewModelProvider(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters, Function0 extraParameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
      this.extraParameters = extraParameters;
   }

   @Override
   public final ViewModel invoke() {
      // The class imported here is app.billing.BillingViewModel, not the purchase.ui class of the
      // same simple name.
      return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(BillingViewModel.class), this.parameters, this.extraParameters);
   }
}
