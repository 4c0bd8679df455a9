/*
 * Backs SignUpActivity's lazy view model. The constructor stores its four arguments unchanged, and
 * invoke passes them with SignUpViewModel's Kotlin class to Koin's ComponentCallbacks
 * getViewModel, so the instance comes from Koin's definitions and the owner supplied by the
 * caller.
 */
package com.jalvelix.mobile.features.signup;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import signup.SignUpViewModel;

public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;
    final Function0 extras;

    public ViewModelLazyProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.owner = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        Function0 callback = this.parameters;
        Function0 callback2 = this.extras;
        // The third constructor argument, filled by SignUpActivity with a StateOwnerFactory, is
        // passed right after the class. The fourth, null there, goes last.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(SignUpViewModel.class), callback, callback2);
    }
}
