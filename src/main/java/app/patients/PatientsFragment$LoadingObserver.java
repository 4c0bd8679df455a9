/*
 * Provides a single shared loading callback for the notes view model; invoke unboxes the argument
 * to a boolean and onLoading ignores it.
 */
package app.patients;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class PatientsFragment$LoadingObserver extends Lambda implements Function1 {
	public static final PatientsFragment$LoadingObserver INSTANCE = new PatientsFragment$LoadingObserver();

	PatientsFragment$LoadingObserver() {
		super(1);
	}

	public final void onLoading(boolean it) {
	}

	@Override
	public Object invoke(Object arg) {
		// A null argument fails the unboxing with NullPointerException.
		this.onLoading(((Boolean) arg).booleanValue());
		return Unit.INSTANCE;
	}
}
