package app.analyses;

import runtime.Lambda;
import runtime.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import qualifier.Qualifier;

import resolver.KoinResolver;

import functions.Callback;

/**
 * Resolves UsefulAnalysisViewModel through KoinResolver when the fragment's lazy is first read.
 * Qualifier and parameters may be null, as UsefulAnalysisFragment passes them. The class is fixed,
 * so this serves only that view model.
 */
public final class FragmentViewModelFactory extends Lambda implements Callback {

    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Callback ownerProducer;
    final Callback parameters;

    public FragmentViewModelFactory(ComponentCallbacks owner, Qualifier qualifier, Callback ownerProducer, Callback parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return KoinResolver.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(UsefulAnalysisViewModel.class), this.ownerProducer, this.parameters);
    }
}
