/*
 * Resolves a PersonalDataViewModel through Koin's getViewModel, passing the stored callbacks,
 * qualifier, owner provider and parameters provider unchanged. PersonalDataActivity uses it as the
 * initializer of its Lazy, with a null qualifier, a ScopeProvider as owner and null parameters.
 * The view model is therefore fetched on the first getViewModel call rather than when the activity
 * is constructed.
 */
package com.jalvelix.mobile.features.main.profile.personaldata;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.personaldata.PersonalDataViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class StoreProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 parametersProvider;

    public StoreProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 ownerProvider, Function0 parametersProvider) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 ownerProvider = this.ownerProvider;
        Function0 parametersProvider = this.parametersProvider;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(PersonalDataViewModel.class), ownerProvider, parametersProvider);
    }
}
