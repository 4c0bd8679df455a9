/*
 * Resolves SubwaySearchViewModel through Koin's getViewModel, passing the stored component,
 * qualifier, owner function and parameter function unchanged. Nothing is resolved at construction:
 * the activity wraps this in a lazy delegate, so the lookup runs on its first getViewModel call.
 * The activity supplies null for both qualifier and parameters.
 */
package com.jalvelix.mobile.features.main.v2.home.location.subway;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.subway.SubwaySearchViewModel;

public final class ViewModelInitializer extends Lambda<ViewModel> implements Function0<ViewModel> {

    final ComponentCallbacks $this_viewModel;
    final org.koin.core.qualifier.Qualifier $qualifier;
    final Function0 $owner;
    final Function0 $parameters;

    public ViewModelInitializer(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 owner, Function0 parameters) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The Kotlin class reference selects which view-model type Koin resolves.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.$this_viewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(SubwaySearchViewModel.class), this.$owner, this.$parameters);
    }
}
