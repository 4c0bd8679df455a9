/*
 * Deferred lookup of a PushRepository through the container KoinAccess.koinOf returns for the
 * callbacks, with qualifier and parameters forwarded as stored. InjectedActivity sets both to
 * null.
 */
package app.base;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import push.PushRepository;
import org.koin.core.qualifier.Qualifier;

public final class ImageLoaderProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public ImageLoaderProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Every call repeats the lookup; getImageLoader casts the result and its Lazy keeps the
        // first one.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(PushRepository.class), this.qualifier, this.parameters);
    }
}
