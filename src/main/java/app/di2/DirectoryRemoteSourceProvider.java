/*
 * Koin definition lambda that constructs a DirectoryRemoteSource from the CoreApiService
 * registered as "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.obnomex.DirectoryRemoteSource;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DirectoryRemoteSourceProvider extends Lambda<DirectoryRemoteSource> implements Function2<Scope, ParametersHolder, DirectoryRemoteSource> {
    public static final DirectoryRemoteSourceProvider INSTANCE = new DirectoryRemoteSourceProvider();

    DirectoryRemoteSourceProvider() {
        super(2);
    }

    @Override
    public final DirectoryRemoteSource invoke(Scope single, ParametersHolder params) {
        // Both arguments are checked for null first, so a bad call fails before touching the
        // scope.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Reflection.getOrCreateKotlinClass turns the Java class into the KClass key that the
        // scope uses to look up definitions.
        return new DirectoryRemoteSource((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
