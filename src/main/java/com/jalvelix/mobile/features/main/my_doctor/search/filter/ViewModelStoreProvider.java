package com.jalvelix.mobile.features.main.my_doctor.search.filter;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.doctor.filter.DoctorFilterViewModel;

import zf.a_2;

/**
 * Resolves DoctorFilterViewModel for the given component. qualifier, parameters and extras are
 * passed through unchanged.
 */
public final class ViewModelStoreProvider extends Lambda implements a_2 {
    final ComponentCallbacks callbacks;
    final ai.a_2 qualifier;
    final a_2 parameters;
    final a_2 extras;

    public ViewModelStoreProvider(ComponentCallbacks componentCallbacks, ai.a_2 qualifier,
                                  a_2 callback, a_2 extras) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = extras;
    }

    @Override
    public final ViewModel b() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        return oh.a_2.a(componentCallbacks, this.qualifier, Reflection.b(DoctorFilterViewModel.class), this
                        .parameters, this.extras);
    }
}
