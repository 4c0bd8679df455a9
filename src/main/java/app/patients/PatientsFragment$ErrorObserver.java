/*
 * Provides a single shared Function1 used as the notes view model's error callback; invoke passes
 * its argument on as a Throwable and returns Unit.
 */
package app.patients;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Error callback passed to observe. The throwable is logged via printStackTrace.
 */
final class PatientsFragment$ErrorObserver extends Lambda implements Function1 {
	public static final PatientsFragment$ErrorObserver INSTANCE = new PatientsFragment$ErrorObserver();

	PatientsFragment$ErrorObserver() {
		super(1);
	}

	public final void onError(Throwable it) {
		Intrinsics.checkNotNullParameter(it, "it");
		it.printStackTrace();
	}

	@Override
	public Object invoke(Object arg) {
		// An argument that is not a Throwable fails here with ClassCastException.
		this.onError((Throwable) arg);
		return Unit.INSTANCE;
	}
}
