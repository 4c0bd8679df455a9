/*
 * Resolves a BindViewModel for a component through Koin's getViewModel extension, passing the
 * stored qualifier and the two optional function arguments through unchanged. Nothing is resolved
 * at construction; each invoke repeats the lookup, so AddPatientFragment wraps the resolver in a
 * lazy holder to fetch the view model once.
 */
package app.ui.addpatient;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.bind.BindViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class AddPatientFragment$ViewModelResolver extends Lambda implements Function0 {
    final ComponentCallbacks fragment;
    final Qualifier qualifier;
    final Function0 parameters;
    final Function0 scopeProvider;

    public AddPatientFragment$ViewModelResolver(ComponentCallbacks fragment, Qualifier qualifier, Function0 parameters, Function0 scopeProvider) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.fragment;
        // The Java class is turned into a KClass because the extension takes a Kotlin class, not a
        // java.lang.Class.
        return ComponentCallbackExtKt.getViewModel(componentCallbacks, this.qualifier, Reflection.getOrCreateKotlinClass(BindViewModel.class), this.parameters, this.scopeProvider);
    }
}
