/*
 * Deferred lookup of a NotificationRepository from the container KoinAccess.koinOf yields for the
 * stored component callbacks, passing the qualifier and parameter function as given.
 * InjectedActivity supplies null for both.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.notifications.NotificationRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class AnalyticsTrackerProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public AnalyticsTrackerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // No caching here; each invoke resolves again, so one shared instance exists only because
        // the Lazy wrapper in InjectedActivity keeps the first result.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(NotificationRepository.class), this.qualifier, this.parameters);
    }
}
