/*
 * Deferred lookup of UserPreferences through the container KoinAccess.koinOf returns for the held
 * callbacks, passing qualifier and parameters through. InjectedActivity supplies null for both.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.state.UserPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class ChatSettingsProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public ChatSettingsProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Each invoke resolves again; getChatSettings casts the result, which logout uses to blank
        // the pincode.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(UserPreferences.class), this.qualifier, this.parameters);
    }
}
