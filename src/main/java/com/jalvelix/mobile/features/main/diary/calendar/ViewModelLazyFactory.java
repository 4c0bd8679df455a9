/*
 * Resolves the CalendarViewModel through Koin when invoked, passing on the component, qualifier,
 * owner function and parameter function it was built with. DiaryCalendarActivity wraps it in an
 * unsynchronised lazy, so it runs on the first getViewModel call. That activity passes null for
 * both the qualifier and the parameters.
 */
package com.jalvelix.mobile.features.main.diary.calendar;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.diary.CalendarViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelLazyFactory extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;

    final Qualifier qualifier;

    final Function0 owner;

    final Function0 parameters;

    public ViewModelLazyFactory(ComponentCallbacks componentCallbacks1, Qualifier qualifier1, Function0 owner1, Function0 parameters1) {
        super(0);

        callbacks = componentCallbacks1;
        qualifier = qualifier1;
        owner = owner1;
        parameters = parameters1;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        Qualifier qualifier1 = qualifier;
        Function0 owner1 = owner;
        Function0 parameters1 = parameters;

        // The class is always CalendarViewModel whatever the caller, and the result is typed only
        // as ViewModel, so getViewModel casts it.
        return ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier1, Reflection.getOrCreateKotlinClass(CalendarViewModel.class), owner1, parameters1);
    }
}
