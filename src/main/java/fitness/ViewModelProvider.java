package fitness;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.clinic.BrimeMexViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves BrimeMexViewModel for the component with the stored qualifier, scope factory and
 * parameters. Each invoke() resolves again; the fragment wraps this in a lazy so it runs once per
 * instance.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
    final Function0 $parameters;
    final org.koin.core.qualifier.Qualifier $qualifier;
    final Function0 $scopeFactory;
    final ComponentCallbacks $this_viewModelWithFactory;

    public ViewModelProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.$this_viewModelWithFactory = componentCallbacks;
        this.$qualifier = qualifier;
        this.$scopeFactory = callback;
        this.$parameters = callback2;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.$this_viewModelWithFactory;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, this.$qualifier, Reflection.getOrCreateKotlinClass(BrimeMexViewModel.class), this.$scopeFactory, this.$parameters);
    }
}
