/*
 * A deferred factory for RecordsViewModel. It keeps the component, an optional qualifier, the
 * owner factory and optional parameters, and on invoke hands them with the RecordsViewModel class
 * to Koin's getViewModel. RecordsFragment wraps it in a lazy, so the lookup happens on first use
 * from onViewCreated rather than in the fragment's constructor.
 */
package app.medicalhistory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import app.records.RecordsViewModel;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

public final class ViewModelInitializer extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 scope;
    final Function0 parameters;

    public ViewModelInitializer(ComponentCallbacks callbacks, Qualifier qualifier, Function0 scope, Function0 parameters) {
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
        Function0 scope = this.scope;
        Function0 parameters = this.parameters;
        // The class is fixed here, so this initializer only ever yields RecordsViewModel.
        // RecordsFragment passes null for qualifier and parameters, so Koin resolves the
        // unqualified definition with no parameters.
        return ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(RecordsViewModel.class), scope, parameters);
    }
}
