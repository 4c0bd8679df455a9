package app.diary2;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import ai.Qualifier;

import app.records.RecordsViewModel;

import zf.Function0;

/**
 * Resolves RecordsViewModel through the dependency container using the given qualifier, owner
 * producer and parameters. DiaryFragment passes null for the qualifier and the parameters.
 */
public final class KoinViewModelProvider extends Lambda implements Function0 {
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
    public final ViewModel b() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 callback = this.ownerProducer;
        Function0 callback2 = this.parameters;
        return oh.a_2.a(componentCallbacks, qualifier, Reflection.b(RecordsViewModel.class), callback, callback2);
    }
}
