/*
 * A zero-argument function that the activity's Lazy calls to fetch its DiseaseViewModel from Koin.
 * It uses the stored component, qualifier, owner provider and parameter provider.
 */
package com.jalvelix.mobile.features.intro.disease;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.diagnosis.DiseaseViewModel;

import kotlin.jvm.functions.Function0;

// Resolves the DiseaseViewModel for the given component through Koin.
public final class ViewModelResolver extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;

    final Qualifier qualifier;

    final Function0 ownerProvider;

    final Function0 parametersProvider;

    /**
     * The activity passes null for the qualifier and the parameters, so Koin uses its unqualified
     * DiseaseViewModel definition with no extra arguments.
     */
    public ViewModelResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0 ownerProvider, Function0 parametersProvider) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 ownerProvider = this.ownerProvider;
        Function0 parametersProvider = this.parametersProvider;
        // Each invoke asks Koin again; caching is left to the caller's Lazy, which calls this only
        // once.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(DiseaseViewModel.class), ownerProvider, parametersProvider);
    }
}
