/*
 * Resolves the filter view model through Koin for a component when invoked, so a lazy holder can
 * delay the lookup until first use. The constructor's component, qualifier, owner producer and
 * parameters supplier go straight to the lookup.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.filter.FilterViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FilterViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
    final ComponentCallbacks $this_getViewModel;
    final Function0 $this_getViewModel$inlined;
    final org.koin.core.qualifier.Qualifier $qualifier;
    final Function0 $parameters;

    /**
     * The owner producer comes third and is saved in $this_getViewModel$inlined. The qualifier and
     * parameters are nullable and passed as null by the activity.
     */
    public FilterViewModelProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.$this_getViewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$this_getViewModel$inlined = ownerProducer;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.$this_getViewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(FilterViewModel.class), this.$this_getViewModel$inlined, this.$parameters);
    }
}
