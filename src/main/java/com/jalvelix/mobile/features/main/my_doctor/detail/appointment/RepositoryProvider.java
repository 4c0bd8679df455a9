/*
 * Zero-argument function that fetches a DoctorNoteRepository from the Koin container reached
 * through the wrapped component, passing on the stored qualifier and parameter function, either of
 * which may be null. The appointment screen wraps it in a synchronized lazy, so the lookup runs on
 * the first getRepository call and the result is reused afterwards.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import android.content.ComponentCallbacks;

import app.doctor.notes.DoctorNoteRepository;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

public final class RepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public RepositoryProvider(ComponentCallbacks $receiver, Qualifier $qualifier, Function0 $parameters) {
        super(0);
        this.$this_inject = $receiver;
        this.$qualifier = $qualifier;
        this.$parameters = $parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = $this_inject;
        Qualifier qualifier = $qualifier;
        Function0 parameters = $parameters;
        return ComponentCallbackExtKt.getKoin(callbacks).get(Reflection.getOrCreateKotlinClass(DoctorNoteRepository.class), qualifier, parameters);
    }
}
