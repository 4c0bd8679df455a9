package app.patients;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.i0_2;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

/**
 * Built from the fragment and passed as the third argument of PatientsFragment$ViewModelFactory.
 */
public final class PatientsFragment$KoinScopeProvider extends Lambda<nh.a_2> implements Function0<nh.a_2> {
	final ComponentCallbacks callbacks;

	public PatientsFragment$KoinScopeProvider(ComponentCallbacks callbacks) {
		super(0);

		this.callbacks = callbacks;
	}

	@Override
	public nh.a_2 invoke() {

		nh.a_2.a_3 companion = nh.a_2.c;

		ComponentCallbacks callbacks = this.callbacks;

		SavedStateRegistryOwner registryOwner = callbacks instanceof SavedStateRegistryOwner
				? (SavedStateRegistryOwner) callbacks
				: null;

		// callbacks is cast to i0_2 unconditionally and fails with ClassCastException otherwise.
		// The registry owner is null when callbacks is not a SavedStateRegistryOwner.
		return companion.a((i0_2) callbacks, registryOwner);
	}
}
