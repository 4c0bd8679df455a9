/*
 * Resolves UsefulMedicineViewModel through Koin for the given component, passing on the stored
 * qualifier, owner producer and parameters. The fragment wraps it in a lazy value, so the lookup
 * runs on the first getViewModel call rather than at construction.
 */
package app.medicine.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelSupplier extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 extrasProducer;
    final Function0 parameters;

    public ViewModelSupplier(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The fragment passes null for both qualifier and parameters.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(UsefulMedicineViewModel.class), this.extrasProducer, this.parameters);
    }
}
