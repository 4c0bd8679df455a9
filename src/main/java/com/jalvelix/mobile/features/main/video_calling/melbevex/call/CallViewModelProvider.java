package com.jalvelix.mobile.features.main.video_calling.melbevex.call;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.melbevex.MelbevexCallViewModel;

import zf.Function0;

/**
 * Lazily resolves MelbevexCallViewModel for the given component when first invoked.
 */
public final class CallViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {

    final ComponentCallbacks $this_viewModel;

    final ai.a_2 $qualifier;

    final Function0 $parameters;

    final Function0 $scope;

    public CallViewModelProvider(ComponentCallbacks componentCallbacks, ai.a_2 qualifier,
            Function0 callback, Function0 callback2) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = callback;
        this.$scope = callback2;
    }

    @Override
    public final ViewModel invoke() {
        // All four constructor arguments are passed through unchanged, in constructor order, and
        // any of the last three may be null.
        return oh.a_2.a(this.$this_viewModel, this.$qualifier,
                Reflection.getOrCreateKotlinClass(MelbevexCallViewModel.class), this.$parameters,
                this.$scope);
    }

}
