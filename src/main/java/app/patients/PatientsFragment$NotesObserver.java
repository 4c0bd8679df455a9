/*
 * Provides a single shared callback for the notes result from the view model; invoke casts the
 * argument to Result and onNotes only checks it.
 */
package app.patients;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import java.util.List;

import app.base.Result;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class PatientsFragment$NotesObserver extends Lambda implements Function1 {
	public static final PatientsFragment$NotesObserver INSTANCE = new PatientsFragment$NotesObserver();

	PatientsFragment$NotesObserver() {
		super(1);
	}

	public final void onNotes(Result<? extends List<DoctorNoteResponse>, String> it) {
		// A null result throws here; a non-null one is accepted and nothing else is done with it.
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object arg) {
		this.onNotes((Result) arg);
		return Unit.INSTANCE;
	}
}
