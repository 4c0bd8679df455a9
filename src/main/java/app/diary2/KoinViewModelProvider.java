/*
 * Resolves RecordsViewModel through Koin for DiaryFragment's lazy property. Each invoke asks Koin
 * again, so the single instance comes from the surrounding Lazy.
 */
package app.diary2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import org.koin.core.qualifier.Qualifier;

import app.records.RecordsViewModel;

import kotlin.jvm.functions.Function0;

public final class KoinViewModelProvider extends Lambda implements Function0 {
    /**
     * Stored unchanged and handed to Koin on each invoke; the owner producer chooses the
     * ViewModelStore that holds the model.
     */
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;
    public KoinViewModelProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.ownerProducer = callback;
        this.parameters = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 callback = this.ownerProducer;
        Function0 callback2 = this.parameters;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(RecordsViewModel.class), callback, callback2);
    }
}
