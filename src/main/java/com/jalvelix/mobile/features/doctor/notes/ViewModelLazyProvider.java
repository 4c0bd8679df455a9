/*
 * Function0 that resolves DoctorNotesViewModel from Koin for a given component, so that the
 * activity can wrap it in a lazy delegate.
 */
package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.doctor.notes.DoctorNotesViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Supplies DoctorNotesViewModel through ComponentCallbackExtKt. When it is wrapped in a lazy, invoke runs
 * once on first access. qualifier and parameters may be null.
 */
public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 scopeProvider;
    /**
     * Optional supplier of construction parameters; null passes none.
     */
    final Function0 parameters;

    public ViewModelLazyProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 scopeProvider, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.scopeProvider = scopeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 scopeProvider = this.scopeProvider;
        Function0 parameters = this.parameters;
        // getOrCreateKotlinClass produces the Kotlin class that Koin uses as the lookup key. Each
        // call resolves again, so any caching comes from the lazy that wraps this provider.
        return ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(DoctorNotesViewModel.class), scopeProvider, parameters);
    }
}
