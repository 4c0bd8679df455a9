/*
 * Shared single-argument function that takes a Result holding a doctor-note list or an error
 * string, does nothing with it and returns Unit; INSTANCE is passed as the last argument of the
 * view model's observe call on the appointment screen.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import kotlin.jvm.internal.Lambda;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class EmptyResultCallback extends Lambda implements Function1 {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    EmptyResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        handle((Result) obj);
        return Unit.INSTANCE;
    }

    public final void handle(Result<? extends List<DoctorNoteResponse>, String> it) {
    }
}
