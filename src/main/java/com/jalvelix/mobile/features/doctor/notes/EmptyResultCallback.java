/*
 * Singleton no-op Function1 passed as the list-result callback to DoctorNotesViewModel.observe,
 * for a screen that ignores that result.
 */
package com.jalvelix.mobile.features.doctor.notes;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyResultCallback extends Lambda implements Function1 {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    EmptyResultCallback() {
        super(1);
    }

    public final void onResult(Result<? extends List<DoctorNoteResponse>, String> it) {
        // the list result is not needed on this screen
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument to the expected Result type, then returns Unit as a Function1 must.
        onResult((Result<? extends List<DoctorNoteResponse>, String>) o);
        return Unit.INSTANCE;
    }
}
