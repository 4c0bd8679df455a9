package app.analyses;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

/**
 * Resolves UsefulAnalysisViewModel through ComponentCallbackExtKt when the fragment's lazy is first read.
 * Qualifier and parameters may be null, as UsefulAnalysisFragment passes them. The class is fixed,
 * so this serves only that view model.
 */
public final class FragmentViewModelFactory extends Lambda implements Function0 {

    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;

    public FragmentViewModelFactory(ComponentCallbacks owner, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return ComponentCallbackExtKt.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(UsefulAnalysisViewModel.class), this.ownerProducer, this.parameters);
    }
}
