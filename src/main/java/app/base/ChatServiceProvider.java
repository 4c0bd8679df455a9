package app.base;

import android.content.ComponentCallbacks;
import app.state.CourseState;
import functions.Callback;
import internal.Lambda;
import internal.Reflection;
import koin.KoinAccess;
import qualifier.Qualifier;

/**
 * Resolves CourseState from the Koin container of the given component; qualifier and parameters
 * may be null, selecting the default binding without arguments.
 */
public final class ChatServiceProvider extends Lambda implements Callback {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Callback parameters;

    public ChatServiceProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Callback callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Called once by the synchronized lazy in InjectedActivity; later getter calls reuse the
        // stored result.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(CourseState.class), this.qualifier, this.parameters);
    }
}
