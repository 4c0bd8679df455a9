/*
 * Koin definition lambda that builds an IndividualsRepository, supplying the CoreApiService that
 * the scope holds under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.individuals.IndividualsRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class IndividualsRepositoryProvider extends Lambda<IndividualsRepository> implements Function2<Scope, ParametersHolder, IndividualsRepository> {
    public static final IndividualsRepositoryProvider INSTANCE = new IndividualsRepositoryProvider();

    IndividualsRepositoryProvider() {
        // Declares two parameters for the Kotlin function runtime, matching invoke.
        super(2);
    }

    @Override
    public final IndividualsRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The qualifier string must equal the name used where the service is registered; a
        // mismatch selects a different service or makes the lookup throw.
        return new IndividualsRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
