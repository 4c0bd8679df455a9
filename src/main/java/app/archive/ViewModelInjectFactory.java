/*
 * Supplies AnalyzesViewModel lazily. invoke asks Koin's getViewModel for that class, passing the
 * stored component, qualifier, owner provider and parameters.
 */
package app.archive;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import app.profile.analyzes.AnalyzesViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelInjectFactory extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;
    final Function0 ownerProvider;

    /**
     * The third argument is stored as ownerProvider and the fourth as parameters, matching the
     * order in which invoke hands them to getViewModel.
     */
    public ViewModelInjectFactory(ComponentCallbacks callbacks, Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProvider = callback;
        this.parameters = callback2;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.callbacks, qualifier, Reflection.getOrCreateKotlinClass(AnalyzesViewModel.class), ownerProvider, parameters);
    }
}
