/*
 * Invoking this resolves a BindViewModel through Koin's getViewModel, forwarding the stored
 * component, qualifier, owner producer and parameter producer. MyDoctorFragment only calls it
 * through a lazy, so the lookup runs once, on first use. That call uses a null qualifier and null
 * parameters, with an ActivityViewModelProvider supplying the owner.
 */
package app.consultant.pager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.bind.BindViewModel;

public final class DoctorViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
    final ComponentCallbacks fragment;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 storeProducer;
    final Function0 $parameters;

    public DoctorViewModelProvider(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.fragment = callbacks;
        this.qualifier = qualifier;
        this.storeProducer = callback;
        this.$parameters = callback2;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.fragment, this.qualifier, Reflection.getOrCreateKotlinClass(BindViewModel.class), this.storeProducer, this.$parameters);
    }
}
