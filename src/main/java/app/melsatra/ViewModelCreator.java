/*
 * Defers the Koin view model lookup until invoke, which forwards the four stored constructor
 * values to Koin's getViewModel along with MelsaTraViewModel's class. Each call repeats the
 * lookup, so caching is left to the caller's lazy.
 */
package app.melsatra;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Function0 given to the fragment's lazy delegate to resolve MelsaTraViewModel for the
 * component. The fragment passes null for qualifier and extras and a ScopeSupplier for parameters.
 */
public final class ViewModelCreator extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;
    final Function0 extras;

    public ViewModelCreator(
            final ComponentCallbacks componentCallbacks,
            final org.koin.core.qualifier.Qualifier qualifier,
            final Function0 callback,
            final Function0 callback2
    ) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
        this.extras = callback2;
    }

    @Override
    public final ViewModel invoke() {
        final ComponentCallbacks componentCallbacks = this.callbacks;
        final org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        final Function0 callback = this.parameters;
        final Function0 callback2 = this.extras;

        // Reflection.getOrCreateKotlinClass turns the Java class into the KClass that Koin's
        // Kotlin API takes.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(MelsaTraViewModel.class), callback, callback2);
    }
}
