package profile;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import company.DoctorInfoCompanyViewModel;

import zf.Function0;

/**
 * Resolves a DoctorInfoCompanyViewModel on each invoke. ProfileFragment wraps it in a lazy so that
 * happens once, and it passes null for qualifier and parameters.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Function0 ownerProducer;
    final ai.a_2 qualifier;
    final Function0 parameters;

    public ViewModelResolver(final ComponentCallbacks componentCallbacks, final ai.a_2 qualifier, final Function0 ownerProducer, final Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return oh.a_2.a(callbacks, qualifier, Reflection.b(DoctorInfoCompanyViewModel.class), ownerProducer, parameters);
    }
}
