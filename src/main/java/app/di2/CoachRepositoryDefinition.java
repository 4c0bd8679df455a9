/*
 * Creates a CoachRepository for Koin from the CoreApiService that the scope provides under the
 * "token_retrofit_client" qualifier.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import coaches.CoachRepository;

final class CoachRepositoryDefinition extends Lambda<CoachRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, CoachRepository> {
    public static final CoachRepositoryDefinition INSTANCE = new CoachRepositoryDefinition();

    CoachRepositoryDefinition() {
        // The value 2 is the lambda's arity: invoke takes the scope and the parameters holder.
        super(2);
    }

    @Override
    public final CoachRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // The third argument to get is null, so no extra parameters are forwarded to the
        // CoreApiService definition.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new CoachRepository(api);
    }
}
