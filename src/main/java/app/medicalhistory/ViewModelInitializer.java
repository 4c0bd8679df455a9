package app.medicalhistory;

import runtime.Lambda;
import runtime.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import qualifier.Qualifier;

import recordsmodel.RecordsViewModel;

import resolver.KoinResolver;

import functions.Callback;

/**
 * Deferred resolver run on first Lazy access. RecordsFragment passes null for qualifier and
 * parameters, and they are forwarded unchanged.
 */
public final class ViewModelInitializer extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback scope;
    final Callback parameters;

    public ViewModelInitializer(ComponentCallbacks callbacks, Qualifier qualifier, Callback scope, Callback parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.scope = scope;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Callback scope = this.scope;
        Callback parameters = this.parameters;
        // Always requests RecordsViewModel, whatever the callbacks object is.
        return KoinResolver.resolveViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(RecordsViewModel.class), scope, parameters);
    }
}
