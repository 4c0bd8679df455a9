/*
 * Koin definition lambda constructing a HistoryRemoteSource from the CoreApiService registered as
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import app.network2.HistoryRemoteSource;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class HistoryRemoteSourceProvider extends Lambda<HistoryRemoteSource> implements Function2<Scope, ParametersHolder, HistoryRemoteSource> {
    /**
     * Stateless shared instance, reused for every call.
     */
    public static final HistoryRemoteSourceProvider INSTANCE = new HistoryRemoteSourceProvider();

    HistoryRemoteSourceProvider() {
        super(2);
    }

    @Override
    public final HistoryRemoteSource invoke(Scope single, ParametersHolder params) {
        // Both arguments are null-checked; the string names only feed the exception message.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Keyed lookup by KClass and named qualifier, with no parameters; it throws if nothing
        // matches.
        return new HistoryRemoteSource((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
