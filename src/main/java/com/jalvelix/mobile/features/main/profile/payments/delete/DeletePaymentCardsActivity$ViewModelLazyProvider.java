/*
 * Serves as the initializer of a lazy value: each invoke asks Koin's getViewModel, on the held
 * component, for a DeletePaymentCardsViewModel using the stored qualifier, owner supplier and
 * parameters supplier. It keeps no result itself, so the Lazy that wraps it in
 * DeletePaymentCardsActivity is what makes the lookup happen once, on first access.
 */
package com.jalvelix.mobile.features.main.profile.payments.delete;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.payment.DeletePaymentCardsViewModel;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;

public final class DeletePaymentCardsActivity$ViewModelLazyProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_viewModel;
    final Qualifier qualifier;
    /**
     * DeletePaymentCardsActivity passes a ParametersProvider here, which yields the
     * ViewModelOwner; it passes null for qualifier and parameters.
     */
    final Function0 stateProvider;
    final Function0 parameters;
    
    @Override
    public final ViewModel invoke() {
        ComponentCallbacks callbacks = $this_viewModel;
        Qualifier viewModelQualifier = qualifier;
        Function0 ownerProvider = stateProvider;
        Function0 parametersProvider = parameters;
        return ComponentCallbackExtKt.getViewModel(callbacks, viewModelQualifier, Reflection.getOrCreateKotlinClass(DeletePaymentCardsViewModel.class), ownerProvider, parametersProvider);
    }
    
    public DeletePaymentCardsActivity$ViewModelLazyProvider(ComponentCallbacks receiver, Qualifier qualifier, Function0 stateProvider, Function0 parameters) {
        super(0);
        this.$this_viewModel = receiver;
        this.qualifier = qualifier;
        this.stateProvider = stateProvider;
        this.parameters = parameters;
    }
}
