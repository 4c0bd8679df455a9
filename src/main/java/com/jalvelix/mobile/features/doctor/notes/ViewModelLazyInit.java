package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.notes.ScheduleDoctorNoteTimeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves ScheduleDoctorNoteTimeViewModel through org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel, using the owner, qualifier, scope
 * provider and parameters held from construction. It runs only when the lazy delegate is first
 * read, so the owner need not be ready when this object is built.
 */
public final class ViewModelLazyInit extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 scopeProvider;
    final Function0 parameters;

    public ViewModelLazyInit(final ComponentCallbacks owner, final org.koin.core.qualifier.Qualifier qualifier, final Function0 scopeProvider, final Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.scopeProvider = scopeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        final ComponentCallbacks owner = this.owner;
        final org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        final Function0 scopeProvider = this.scopeProvider;
        final Function0 parameters = this.parameters;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(owner, qualifier, Reflection.getOrCreateKotlinClass(ScheduleDoctorNoteTimeViewModel.class), scopeProvider, parameters);
    }
}
