package app.clinic;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

public final class ViewModelCreator extends Lambda implements Function0 {
    final ComponentCallbacks $callbacks;
    final Qualifier $qualifier;
    final Function0 $params;
    final Function0 $storeSupplier;

    public ViewModelCreator(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 ownerSupplier, Function0 parameters) {
        super(0);
        this.$callbacks = componentCallbacks;
        this.$qualifier = qualifier;
        this.$storeSupplier = ownerSupplier;
        this.$params = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // Resolves BrimeMexViewModel through Koin with the stored qualifier, owner supplier and
        // parameters. The qualifier and parameters may be null, as the fragment passes them.
        return ComponentCallbackExtKt.getViewModel(this.$callbacks, this.$qualifier, Reflection.getOrCreateKotlinClass(BrimeMexViewModel.class), this.$storeSupplier, this.$params);
    }
}
