package app.ui.patient;

import runtime.Lambda;
import runtime.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import qualifier.Qualifier;

import resolver.KoinResolver;

import functions.Callback;

/**
 * Resolves PatientsSearchViewModel for owner; the fragment uses it as the initializer of its lazy
 * view model.
 */
public final class ViewModelCreator extends Lambda implements Callback {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Callback ownerProvider;
    final Callback parameters;

    public ViewModelCreator(ComponentCallbacks owner, Qualifier qualifier,
                            Callback ownerProvider, Callback parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        Qualifier qualifier = this.qualifier;
        Callback ownerProvider = this.ownerProvider;
        Callback parameters = this.parameters;
        // Fields are passed through unchanged; qualifier and parameters may be null, as the
        // fragment passes them.
        return KoinResolver.getViewModel(
                componentCallbacks,
                qualifier,
                Reflection.b(PatientsSearchViewModel.class),
                ownerProvider,
                parameters
        );
    }
}
