/*
 * Turns the component it was built with into a Koin ViewModelOwner, for getViewModel to use when
 * finding the store that holds the view model. The component serves as the store owner, and also
 * as the saved-state registry owner when it implements that interface.
 */
package app.patients;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

public final class PatientsFragment$KoinScopeProvider extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
	/**
	 * PatientsFragment passes itself, and an androidx Fragment is both a ViewModelStoreOwner and a
	 * SavedStateRegistryOwner, so neither the cast nor the null branch is hit there.
	 */
	final ComponentCallbacks callbacks;

	public PatientsFragment$KoinScopeProvider(ComponentCallbacks callbacks) {
		super(0);

		this.callbacks = callbacks;
	}

	@Override
	public org.koin.androidx.viewmodel.ViewModelOwner invoke() {

		org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;

		ComponentCallbacks callbacks = this.callbacks;

		SavedStateRegistryOwner registryOwner = callbacks instanceof SavedStateRegistryOwner
				? (SavedStateRegistryOwner) callbacks
				: null;

		// callbacks is cast to ViewModelStoreOwner unconditionally and fails with ClassCastException otherwise.
		// The registry owner is null when callbacks is not a SavedStateRegistryOwner.
		return companion.from((ViewModelStoreOwner) callbacks, registryOwner);
	}
}
