/*
 * Koin definition lambda that builds a GlobalSearchRepository on the token-qualified
 * CoreApiService from the calling scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import globalsearch.GlobalSearchRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class GlobalSearchRepositoryProvider extends Lambda<GlobalSearchRepository> implements Function2<Scope, ParametersHolder, GlobalSearchRepository> {
    public static final GlobalSearchRepositoryProvider INSTANCE = new GlobalSearchRepositoryProvider();

    GlobalSearchRepositoryProvider() {
        // Arity two, the number of arguments that invoke accepts.
        super(2);
    }

    @Override
    public final GlobalSearchRepository invoke(Scope single, ParametersHolder params) {
        // Guards against a null scope.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Switching this qualifier to "default_retrofit_client" would hand the repository the
        // service that the sign-in and sign-up providers here use instead.
        return new GlobalSearchRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
