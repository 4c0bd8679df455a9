/*
 * Zero-argument function used as the lazy initializer in IndividualsFragment. When invoked, it
 * asks Koin for the DoctorInfoIndividualsViewModel held by the owner that ownerProducer builds.
 * The qualifier and parameters are forwarded to Koin and may be null, as the fragment passes them.
 * Each invocation performs a fresh lookup, so the caller's Lazy is what keeps it to one per
 * fragment.
 */
package app.individuals;

import kotlin.jvm.internal.Lambda;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    final ComponentCallbacks fragment;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;

    public ViewModelFactoryProvider(
            ComponentCallbacks fragment, 
            org.koin.core.qualifier.Qualifier qualifier, 
            Function0 ownerProducer,
            Function0 parameters
    ) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    /**
     * The KClass is built from DoctorInfoIndividualsViewModel.class, so this provider always
     * resolves that one type whatever the fragment is.
     */
    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(
                fragment, 
                qualifier, 
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
                        DoctorInfoIndividualsViewModel.class),
                ownerProducer,
                parameters
        );
    }
}
