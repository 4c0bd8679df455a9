/*
 * Resolves a DoctorInfoCompanyViewModel through Koin when invoked, forwarding the stored
 * component, qualifier, owner producer and parameters. ProfileFragment wraps it in a lazy, so the
 * lookup happens on the first view-model access. It passes a null qualifier, null parameters, and
 * a KoinOwnerInitializer as the owner producer.
 */
package profile;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import company.DoctorInfoCompanyViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelResolver extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Function0 ownerProducer;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;

    public ViewModelResolver(final ComponentCallbacks componentCallbacks, final org.koin.core.qualifier.Qualifier qualifier, final Function0 ownerProducer, final Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The requested class is always DoctorInfoCompanyViewModel, whatever component is stored.
        // The owner producer decides which ViewModelStore holds the instance.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(DoctorInfoCompanyViewModel.class), ownerProducer, parameters);
    }
}
