package com.jalvelix.mobile.features.main.profile.analyzes.archive;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import analysis2.AnalysisEditViewModel;

import functions.Producer;

import qualifiers.DependencyQualifier;

import runtime.LambdaBase;
import runtime.Types;

import viewmodels.ViewModelResolver;

/**
 * Resolves an AnalysisEditViewModel through ViewModelResolver. The activity passes null for both
 * the qualifier and the parameters producer.
 */
public final class ArchiveViewModelProvider extends LambdaBase implements Producer {

    final ComponentCallbacks callbacks;
    final DependencyQualifier qualifier;
    final Producer ownerProducer;
    final Producer parametersProducer;

    public ArchiveViewModelProvider(ComponentCallbacks callbacks, DependencyQualifier qualifier, Producer ownerProducer, Producer parametersProducer) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parametersProducer = parametersProducer;
    }

    @Override
    public final ViewModel produce() {
        // Runs once, when the activity's lazy view model is first read. The owner producer
        // determines which store holds the instance.
        return ViewModelResolver.resolve(this.callbacks, this.qualifier, Types.classOf(AnalysisEditViewModel.class), this.ownerProducer, this.parametersProducer);
    }
}
