package com.jalvelix.mobile.features.pincode;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import pincode.PinCodeViewModel;

/**
 * Hands the owner, qualifier, parameters and extras to oh.a_2.a for PinCodeViewModel. The activity
 * passes null for qualifier and extras.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
    final Function0 extras;
    final ComponentCallbacks owner;
    final ai.a_2 qualifier;
    final Function0 parameters;

    public ViewModelProvider(ComponentCallbacks componentCallbacks, ai.a_2 qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.owner = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        ai.a_2 qualifier2 = this.qualifier;
        Function0 callback = this.parameters;
        Function0 callback2 = this.extras;
        // Every invoke calls oh.a_2.a again, so callers wrap this in a Lazy to resolve it once.
        return oh.a_2.a(componentCallbacks, qualifier2, Reflection.getOrCreateKotlinClass(PinCodeViewModel.class), callback, callback2);
    }
}
