package app.individuals;

import ag.m_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import zf.a_2;

/**
 * Resolves a DoctorInfoIndividualsViewModel for the fragment. Qualifier, owner producer and
 * parameters pass through unchanged; IndividualsFragment gives null for the qualifier and
 * parameters.
 */
public final class ViewModelFactoryProvider extends m_2 implements a_2 {

    final ComponentCallbacks fragment;
    final ai.a_2 qualifier;
    final a_2 ownerProducer;
    final a_2 parameters;

    public ViewModelFactoryProvider(
            ComponentCallbacks fragment, 
            ai.a_2 qualifier, 
            a_2 ownerProducer,
            a_2 parameters
    ) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel b() {
        return oh.a_2.a(
                fragment, 
                qualifier, 
                ag.v_2.b(
                        DoctorInfoIndividualsViewModel.class),
                ownerProducer,
                parameters
        );
    }
}
