/*
 * Resolves DoctorInfoCompanyViewModel through Koin for the given component when invoked,
 * forwarding the optional qualifier, owner provider and parameters. CompanyFragment wraps it in a
 * Lazy, so the lookup runs on the first access to the view model, not when the fragment is
 * constructed.
 */
package company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CompanyFragment$ViewModelFactory extends Lambda<ViewModel> implements Function0<ViewModel> {
    final ComponentCallbacks fragment;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 scopeProvider;
    final Function0 parameters;

    public CompanyFragment$ViewModelFactory(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 scopeProvider, Function0 parameters) {
        super(0);
        this.fragment = componentCallbacks;
        this.qualifier = qualifier;
        this.scopeProvider = scopeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.fragment;
        // Whichever Function0 objects were stored are forwarded unchanged; CompanyFragment passes
        // null for qualifier and parameters.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, this.qualifier, Reflection.getOrCreateKotlinClass(DoctorInfoCompanyViewModel.class), this.scopeProvider, this.parameters);
    }
}
