/*
 * Deferred lookup of ScreenFlags from the container KoinAccess.koinOf gives for the held
 * callbacks, with the qualifier and parameter function forwarded unchanged. InjectedActivity
 * passes null for both.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.state.ScreenFlags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class SessionRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public SessionRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Each invoke resolves again; getSessionRepository casts the Object result, and its Lazy
        // keeps the first one.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(ScreenFlags.class), this.qualifier, this.parameters);
    }
}
