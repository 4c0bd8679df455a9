/*
 * Koin definition lambda that creates a PushRepository wired to the scope's CoreApiService named
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import push.PushRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class PushRepositoryProvider extends Lambda<PushRepository> implements Function2<Scope, ParametersHolder, PushRepository> {
    public static final PushRepositoryProvider INSTANCE = new PushRepositoryProvider();

    PushRepositoryProvider() {
        // Arity two, matching invoke.
        super(2);
    }

    @Override
    public final PushRepository invoke(Scope single, ParametersHolder params) {
        // Guards against a null scope receiver.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Lookup by KClass and qualifier with no parameters; a missing definition throws before
        // the repository is constructed.
        return new PushRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
