/*
 * Resolves DoctorFilterViewModel through Koin for a component when invoked, forwarding the values
 * it was built with.
 */
package com.jalvelix.mobile.features.main.my_doctor.search.filter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.doctor.filter.DoctorFilterViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke asks Koin again. Caching comes from the Lazy in DoctorFilterActivity, which calls
 * this provider once. The qualifier and extras may be null.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;
    final Function0 extras;

    public ViewModelStoreProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier,
                                  Function0 callback, Function0 extras) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, this.qualifier, Reflection.getOrCreateKotlinClass(DoctorFilterViewModel.class), this
                        .parameters, this.extras);
    }
}
