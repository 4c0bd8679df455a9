package app.base;

import android.content.ComponentCallbacks;
import app.state.TokenStorage;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import koin.KoinAccess;
import qualifier.Qualifier;

/**
 * Resolves TokenStorage from the component's Koin container; null qualifier and parameters select
 * the default binding with no arguments.
 */
public final class PushManagerProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback parameters;

    public PushManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Invoked at most once per activity; logout() triggers it if nothing else did.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(TokenStorage.class), this.qualifier, this.parameters);
    }
}
