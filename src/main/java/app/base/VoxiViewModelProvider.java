package app.base;

import android.content.ComponentCallbacks;
import androidx.lifecycle.ViewModel;
import app.melbevex.login.MelbevexLoginViewModel;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import qualifier.Qualifier;
import viewmodel.KoinResolver;

/**
 * Resolves the login view model through Koin's view-model lookup rather than a plain resolve, so
 * its lifetime follows the owner's store.
 */
public final class VoxiViewModelProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback owner;
    final Callback parameters;

    public VoxiViewModelProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback owner, Callback parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // InjectedActivity supplies ViewModelScopeProvider as owner and null qualifier and
        // parameters. The owner callback is passed through as given.
        return KoinResolver.resolveViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(MelbevexLoginViewModel.class), this.owner, this.parameters);
    }
}
