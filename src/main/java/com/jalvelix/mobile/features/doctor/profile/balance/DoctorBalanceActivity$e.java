/*
 * Deferred factory that resolves BalanceViewModel through Koin's getViewModel from the captured
 * component, qualifier, owner supplier and parameters supplier. DoctorBalanceActivity wraps it in
 * a Lazy, so the lookup runs only on the first getViewModel call.
 */
package com.jalvelix.mobile.features.doctor.profile.balance;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.balance.BalanceViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DoctorBalanceActivity$e extends Lambda implements Function0 {
    final Function0 $extras;
    final Function0 $from;
    final org.koin.core.qualifier.Qualifier $qualifier;
    final ComponentCallbacks $this_viewModel;

    /**
     * Arguments arrive in a different order from the field declarations. The balance activity
     * passes null for qualifier and extras and a DoctorBalanceActivity$d as from.
     */
    public DoctorBalanceActivity$e(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 from, Function0 extras) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$from = from;
        this.$extras = extras;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.$this_viewModel;
        org.koin.core.qualifier.Qualifier qualifier = this.$qualifier;
        Function0 owner = this.$from;
        Function0 parameters = this.$extras;
        // The KClass selects which Koin definition is built, and the owner and parameters
        // suppliers are handed over without being invoked here.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(BalanceViewModel.class), owner, parameters);
    }
}
