package app.base;

import android.content.ComponentCallbacks;
import app.state.UserPreferences;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import koin.KoinAccess;
import qualifier.Qualifier;

/**
 * Resolves UserPreferences from the component's Koin container; null qualifier and parameters
 * select the default binding with no arguments.
 */
public final class ChatSettingsProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback parameters;

    public ChatSettingsProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Invoked at most once per activity; logout() triggers it if nothing else did.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(UserPreferences.class), this.qualifier, this.parameters);
    }
}
