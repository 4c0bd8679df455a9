/*
 * Acts as the lazy initializer for a SearchViewModel: each invoke asks Koin's getViewModel for
 * that class using the stored component, qualifier, owner supplier and extra-argument supplier.
 * BasicSearchActivity builds it with a null qualifier and a null extra-argument supplier, passing
 * only the owner supplier.
 */
package com.jalvelix.mobile.features.main.v2.home.basic_search;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import search.SearchViewModel;

import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

public final class SearchViewModelProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Function0 extraArgs;
    final Qualifier qualifier;
    final Function0 stateArgs;

    public SearchViewModelProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.stateArgs = callback;
        this.extraArgs = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // Reflection turns the Java class into the KClass that Koin's lookup takes.
        return ComponentCallbackExtKt.getViewModel(componentCallbacks, this.qualifier, Reflection.getOrCreateKotlinClass(SearchViewModel.class), this.stateArgs, this.extraArgs);
    }
}
