package com.jalvelix.mobile.features.main.profile.subscriptions;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import purchase.ui.BillingViewModel;

import zf.Function0;

// Resolves the injected view model for the given component.
public final class SubscriptionActivity$billingViewModelProvider extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final ai.a_2 qualifier;
   final Function0 parameters;
   final Function0 extraParameters;

   public SubscriptionActivity$billingViewModelProvider(ComponentCallbacks callbacks, ai.a_2 qualifier, Function0 parameters, Function0 extraParameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
      this.extraParameters = extraParameters;
   }

   @Override
   public final ViewModel invoke() {
      // Invoked by the billingViewModel Lazy field on first access, where qualifier and
      // extraParameters are null and parameters is the billing scope provider. getBillingViewModel
      // casts the result to BillingViewModel.
      return oh.a_2.a(this.callbacks, this.qualifier, Reflection.b(BillingViewModel.class), this.parameters, this.extraParameters);
   }
}
