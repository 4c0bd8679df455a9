/*
 * A zero-argument function that resolves PincodePresenter through Koin for one component. It
 * exists so that it can be handed to a Kotlin lazy delegate. The component, the qualifier and the
 * two provider functions are captured at construction and read only when invoke() runs.
 */
package com.jalvelix.mobile.features.pincode;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import pincode.PincodePresenter;

/**
 * invoke() forwards the four stored values plus the PincodePresenter class to org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel.
 * PincodeAuthActivity passes null for the qualifier and extrasProvider.
 */
public final class PincodeAuthActivity$ViewModelResolver extends Lambda implements kotlin.jvm.functions.Function0 {
   /**
    * Receiver passed to getViewModel; in PincodeAuthActivity this is the activity itself.
    */
   final ComponentCallbacks callbacks;
   final org.koin.core.qualifier.Qualifier qualifier;
   /**
    * Supplies the ViewModelOwner; the activity passes a PincodeAuthActivity$KoinParametersProvider
    * built from the same component.
    */
   final kotlin.jvm.functions.Function0 parametersProvider;
   final kotlin.jvm.functions.Function0 extrasProvider;

   public PincodeAuthActivity$ViewModelResolver(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parametersProvider, kotlin.jvm.functions.Function0 extrasProvider) {
      // super(0) gives the Lambda an arity of zero, matching Function0.
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parametersProvider = parametersProvider;
      this.extrasProvider = extrasProvider;
   }

   @Override
   public final ViewModel invoke() {
      // Nothing is cached here. The activity calls this only through a lazy value, so the lookup
      // happens on the first getPresenter() call.
      return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(PincodePresenter.class), this.parametersProvider, this.extrasProvider);
   }
}
