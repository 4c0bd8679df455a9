/*
 * Deferred lookup of an AnalysisTypeStore: invoke asks the container that KoinAccess.koinOf
 * returns for the held component callbacks, forwarding the qualifier and parameter function
 * unchanged. InjectedActivity passes null for both and wraps this in a synchronized Lazy.
 */
package app.base;

import android.content.ComponentCallbacks;
import app.state.AnalysisTypeStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.KoinAccess;
import org.koin.core.qualifier.Qualifier;

public final class AccountRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public AccountRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 callback) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = callback;
    }

    @Override
    public final Object invoke() {
        // Every call repeats the lookup; getAccountRepository casts the Object result, so a
        // different runtime type fails there.
        return KoinAccess.koinOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(AnalysisTypeStore.class), this.qualifier, this.parameters);
    }
}
