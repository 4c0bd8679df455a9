package app.base;

import android.content.ComponentCallbacks;
import app.state.ScreenFlags;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import koin.KoinAccess;
import qualifier.Qualifier;

/**
 * Resolves ScreenFlags from the Koin container of the given component. InjectedActivity passes
 * null qualifier and parameters, so the default binding is used.
 */
public final class SessionRepositoryProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback parameters;

    public SessionRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Runs once per activity under the synchronized lazy, so each resolution happens at most
        // once per instance.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(ScreenFlags.class), this.qualifier, this.parameters);
    }
}
