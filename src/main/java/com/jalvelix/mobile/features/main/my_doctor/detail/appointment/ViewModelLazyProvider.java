/*
 * Zero-argument function that resolves a DoctorNotesViewModel through Koin's getViewModel for the
 * wrapped component. It passes on an optional qualifier, a scope provider that supplies the
 * ViewModelOwner, and optional parameters. The appointment screen gives it a KoinScopeProvider and
 * nulls for the rest. The screen reads the result through an unsynchronized lazy, so the first
 * access should happen on a single thread.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.doctor.notes.DoctorNotesViewModel;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Qualifier $qualifier;
    final Function0 $scopeProvider;
    final Function0 $parameters;

    public ViewModelLazyProvider(ComponentCallbacks $receiver, Qualifier $qualifier, Function0 $scopeProvider, Function0 $parameters) {
        super(0);
        this.$this_inject = $receiver;
        this.$qualifier = $qualifier;
        this.$scopeProvider = $scopeProvider;
        this.$parameters = $parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = $this_inject;
        Qualifier qualifier = $qualifier;
        Function0 scopeProvider = $scopeProvider;
        Function0 parameters = $parameters;
        return ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(DoctorNotesViewModel.class), scopeProvider, parameters);
    }
}
