/*
 * Supplies a SpecializationRepository to Koin, constructed with the CoreApiService that the scope
 * provides under the "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import specialization.SpecializationRepository;

final class SpecializationRepositoryDefinition extends Lambda<SpecializationRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SpecializationRepository> {
    /**
     * One static, field-free instance acts as the definition function.
     */
    public static final SpecializationRepositoryDefinition INSTANCE = new SpecializationRepositoryDefinition();

    SpecializationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final SpecializationRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Passing null for parameters forwards nothing to the service definition; if Koin cannot
        // resolve this typed and named binding it throws from invoke.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new SpecializationRepository(api);
    }
}
