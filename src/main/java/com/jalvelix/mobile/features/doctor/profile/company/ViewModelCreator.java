/*
 * Supplies DoctorInfoCompanyViewModel on demand: invoke asks Koin's getViewModel extension for
 * that class on the stored component, passing the qualifier, store-owner provider and parameter
 * provider through unchanged.
 */
package com.jalvelix.mobile.features.doctor.profile.company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import company.DoctorInfoCompanyViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Resolves the company view model for the given component.
public final class ViewModelCreator extends Lambda<ViewModel> implements Function0<ViewModel> {
    final ComponentCallbacks owner;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 storeProvider;
    final Function0 parameters;

    public ViewModelCreator(ComponentCallbacks owner,
                            org.koin.core.qualifier.Qualifier qualifier,
                            Function0 storeProvider,
                            Function0 parameters) {
        // Arity zero, matching the no-argument invoke of Function0.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.storeProvider = storeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // Each invoke performs a new lookup; the activity's Lazy calls it only on first access.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(DoctorInfoCompanyViewModel.class), this.storeProvider, this.parameters);
    }
}
