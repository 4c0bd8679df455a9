/*
 * Deferred lookup of a CalendarState from the container KoinAccess.koinOf yields for the
 * callbacks, forwarding the qualifier and parameter function as given. InjectedActivity supplies
 * null for both.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.state.CalendarState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class PreferenceStoreProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public PreferenceStoreProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Every invoke repeats the lookup; getPreferenceStore casts the result, so another runtime
        // type fails at that cast.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(CalendarState.class), this.qualifier, this.parameters);
    }
}
