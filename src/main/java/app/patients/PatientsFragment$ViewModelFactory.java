/*
 * Resolves the DoctorNotesViewModel for PatientsFragment through Koin's getViewModel, passing the
 * captured component, qualifier, owner provider and parameters. It serves as the fragment's lazy
 * initializer, so resolution happens on first access to the view model, not when this object is
 * created.
 */
package app.patients;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.doctor.notes.DoctorNotesViewModel;

import kotlin.jvm.functions.Function0;

public final class PatientsFragment$ViewModelFactory extends Lambda implements Function0 {
	final ComponentCallbacks callbacks;
	final org.koin.core.qualifier.Qualifier qualifier;
	/**
	 * Yields the ViewModelOwner whose store keeps the view model; PatientsFragment supplies a
	 * PatientsFragment$KoinScopeProvider.
	 */
	final Function0 scopeProvider;
	final Function0 parameters;

	public PatientsFragment$ViewModelFactory(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 scopeProvider, Function0 parameters) {
		super(0);
		this.callbacks = callbacks;
		this.qualifier = qualifier;
		this.scopeProvider = scopeProvider;
		this.parameters = parameters;
	}

	@Override
	public ViewModel invoke() {
		ComponentCallbacks callbacks = this.callbacks;
		org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
		Function0 scopeProvider = this.scopeProvider;
		Function0 parameters = this.parameters;
		// PatientsFragment passes null for both qualifier and parameters, so only the class and
		// the owner provider steer the lookup.
		return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(DoctorNotesViewModel.class),
				scopeProvider, parameters);
	}
}
