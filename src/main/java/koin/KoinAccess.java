package koin;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/**
 * Lookups in the Koin container that the component's application started.
 */
public final class KoinAccess {
    private final Koin koin;

    private KoinAccess(Koin koin) {
        this.koin = koin;
    }

    public static final KoinAccess koinOf(ComponentCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        return new KoinAccess(ComponentCallbackExtKt.getKoin(callbacks));
    }

    /**
     * A null qualifier selects the unnamed definition; null parameters pass none.
     */
    public final <T> T resolve(KClass<?> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return this.koin.get(clazz, qualifier, parameters);
    }
}
