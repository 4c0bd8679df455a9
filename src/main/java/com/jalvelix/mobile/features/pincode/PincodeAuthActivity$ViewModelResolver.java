package com.jalvelix.mobile.features.pincode;

import ag.m_2;
import ag.v_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.e0_2;

import pincode.PincodePresenter;

/**
 * b() forwards the four stored values plus the PincodePresenter class to oh.a_2.a.
 * PincodeAuthActivity passes null for the qualifier and extrasProvider.
 */
public final class PincodeAuthActivity$ViewModelResolver extends m_2 implements zf.a_2 {
   final ComponentCallbacks callbacks;
   final ai.a_2 qualifier;
   final zf.a_2 parametersProvider;
   final zf.a_2 extrasProvider;

   public PincodeAuthActivity$ViewModelResolver(ComponentCallbacks callbacks, ai.a_2 qualifier, zf.a_2 parametersProvider, zf.a_2 extrasProvider) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parametersProvider = parametersProvider;
      this.extrasProvider = extrasProvider;
   }

   @Override
   public final e0_2 b() {
      return oh.a_2.a(this.callbacks, this.qualifier, v_2.b(PincodePresenter.class), this.parametersProvider, this.extrasProvider);
   }
}
