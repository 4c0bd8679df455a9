/*
 * Runs as the initializer of the favoritesViewModel lazy in CoachDirectoryActivity. On the first
 * getFavoritesViewModel call it hands the stored values to Koin's getViewModel for
 * FavouriteViewModel, and the lazy keeps the result.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.obnomex.FavouriteViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Resolves the FavouriteViewModel through Koin when first needed.
 */
public final class FavoritesViewModelLazy extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Provides the ViewModelOwner; the activity passes a FavoritesViewModelScope built on itself.
     */
    final Function0 scopeProvider;
    /**
     * The activity passes null here and for the qualifier, so Koin gets no qualifier and no extra
     * parameters.
     */
    final Function0 parametersProvider;

    public FavoritesViewModelLazy(ComponentCallbacks callbacks, Qualifier qualifier, Function0 scopeProvider,
            Function0 parametersProvider) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.scopeProvider = scopeProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 scopeProvider = this.scopeProvider;
        Function0 parametersProvider = this.parametersProvider;
        // The Koin extension takes a KClass. The activity's getter casts the returned ViewModel to
        // FavouriteViewModel.
        return ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(FavouriteViewModel.class),
                scopeProvider, parametersProvider);
    }
}
