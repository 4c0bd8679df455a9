package app.base;

import android.content.ComponentCallbacks;
import app.state.TextState;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import koin.KoinAccess;
import qualifier.Qualifier;

/**
 * Resolves TextState from the component's Koin container; null qualifier and parameters select the
 * default binding with no arguments.
 */
public final class LoginManagerProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback parameters;

    public LoginManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Invoked at most once per activity, on the first getLoginManager() call.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(TextState.class), this.qualifier, this.parameters);
    }
}
