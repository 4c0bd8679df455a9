/*
 * Serves as the initializer of the archive activity's lazy viewModel: invoke runs on first access
 * and returns the view model Koin resolves for the stored component.
 */
package com.jalvelix.mobile.features.main.profile.analyzes.archive;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import analysis2.AddEditAnalysisViewModel;

import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Resolves an AddEditAnalysisViewModel through ComponentCallbackExtKt. The activity passes null for both
 * the qualifier and the parameters producer.
 */
public final class ArchiveViewModelProvider extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Supplies the ViewModelOwner; the activity passes an ArchiveScopeLazy here.
     */
    final Function0 ownerProducer;
    final Function0 parametersProducer;

    public ArchiveViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 ownerProducer, Function0 parametersProducer) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parametersProducer = parametersProducer;
    }

    @Override
    public final ViewModel invoke() {
        // getOrCreateKotlinClass turns the Java class into the KClass that Koin's getViewModel
        // takes.
        return ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(AddEditAnalysisViewModel.class), this.ownerProducer, this.parametersProducer);
    }
}
