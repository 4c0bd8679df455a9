/*
 * Deferred factory that resolves a PatientsSearchViewModel through Koin's getViewModel for the
 * given component, qualifier, view-model owner provider and parameters. SearchPatientFragment
 * wraps it in a Lazy, so invoke runs on first view-model access, with no qualifier or parameters.
 */
package app.ui.patient;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

public final class ViewModelCreator extends Lambda implements Function0 {
    /**
     * Constructor arguments kept as given and passed unchanged to Koin on each invoke; qualifier
     * and parameters may be null.
     */
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 parameters;

    public ViewModelCreator(ComponentCallbacks owner, Qualifier qualifier,
                            Function0 ownerProvider, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 ownerProvider = this.ownerProvider;
        Function0 parameters = this.parameters;
        // The requested class is fixed to PatientsSearchViewModel, whatever owner is supplied.
        return ComponentCallbackExtKt.getViewModel(
                componentCallbacks,
                qualifier,
                Reflection.getOrCreateKotlinClass(PatientsSearchViewModel.class),
                ownerProvider,
                parameters
        );
    }
}
