package com.jalvelix.mobile.features.pincode;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import pincode.PinCodeViewModel;

/**
 * Hands the owner, qualifier, parameters and extras to org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel for PinCodeViewModel. The activity
 * passes null for qualifier and extras.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
    final Function0 extras;
    final ComponentCallbacks owner;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;

    public ViewModelProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.owner = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        org.koin.core.qualifier.Qualifier qualifier2 = this.qualifier;
        Function0 callback = this.parameters;
        Function0 callback2 = this.extras;
        // Every invoke calls org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel again, so callers wrap this in a Lazy to resolve it once.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier2, Reflection.getOrCreateKotlinClass(PinCodeViewModel.class), callback, callback2);
    }
}
