/*
 * Deferred lookup of the MelbevexLoginViewModel through Koin's getViewModel for a component, with
 * the qualifier, owner function and parameter function handed on unchanged.
 */
package app.base;

import android.content.ComponentCallbacks;
import androidx.lifecycle.ViewModel;
import app.melbevex.login.MelbevexLoginViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

public final class VoxiViewModelProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 owner;
    final Function0 parameters;

    public VoxiViewModelProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 owner, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // InjectedActivity passes itself, a null qualifier, ViewModelScopeProvider as the owner
        // and null parameters; getVoxiViewModel casts the ViewModel result to its concrete type.
        return ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(MelbevexLoginViewModel.class), this.owner, this.parameters);
    }
}
