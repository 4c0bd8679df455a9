package com.jalvelix.mobile.features.main.v2.home.location;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import location.ChoosingLocationViewModel;

/**
 * Resolves ChoosingLocationViewModel through ComponentCallbackExtKt each time it is invoked, so callers wrap
 * it in a lazy to keep one instance. Qualifier, parameters and extras pass through unchanged and
 * may be null.
 */
public final class LocationViewModelProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_viewModel;
    final Qualifier $qualifier;
    final Function0 $parameters;
    final Function0 $extras;

    public LocationViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters, Function0 extras) {
        super(0);
        this.$this_viewModel = callbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
        this.$extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        return ComponentCallbackExtKt.getViewModel(this.$this_viewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(ChoosingLocationViewModel.class), this.$parameters, this.$extras);
    }
}
