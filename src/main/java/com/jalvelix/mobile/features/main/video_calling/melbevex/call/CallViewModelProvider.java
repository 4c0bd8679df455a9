/*
 * Wraps one Koin getViewModel lookup in a no-argument function so a Lazy can defer it. The four
 * constructor values are stored as they are and forwarded unchanged; the class only fixes the
 * requested type to MelbevexCallViewModel.
 */
package com.jalvelix.mobile.features.main.video_calling.melbevex.call;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.melbevex.MelbevexCallViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Lazily resolves MelbevexCallViewModel for the given component when first invoked.
 */
public final class CallViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {

    final ComponentCallbacks $this_viewModel;

    final org.koin.core.qualifier.Qualifier $qualifier;

    /**
     * Filled from the third constructor argument, which the activity sets to an
     * ActivityScopeProvider; it may be any Function0 or null.
     */
    final Function0 $parameters;

    final Function0 $scope;

    public CallViewModelProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier,
            Function0 callback, Function0 callback2) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = callback;
        this.$scope = callback2;
    }

    @Override
    public final ViewModel invoke() {
        // Each call runs a fresh Koin lookup, because nothing here caches the result. The
        // activity's Lazy is what makes the lookup happen only once per activity.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.$this_viewModel, this.$qualifier,
                Reflection.getOrCreateKotlinClass(MelbevexCallViewModel.class), this.$parameters,
                this.$scope);
    }

}
