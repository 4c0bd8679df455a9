/*
 * Deferred lookup of a CourseState from the container KoinAccess.koinOf yields for the callbacks,
 * with the qualifier and parameter function forwarded unchanged. InjectedActivity gives null for
 * both.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.state.CourseState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class ChatServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public ChatServiceProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // A new lookup on every call; the synchronized Lazy behind getChatService keeps only the
        // first result.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(CourseState.class), this.qualifier, this.parameters);
    }
}
