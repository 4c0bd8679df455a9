/*
 * Koin definition that builds a ProceduresTypeRepository, resolving the CoreApiService named
 * "token_retrofit_client" from the scope and passing it to the constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.procedures.ProceduresTypeRepository;

final class ProceduresTypeRepositoryDefinition extends Lambda<ProceduresTypeRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ProceduresTypeRepository> {
    public static final ProceduresTypeRepositoryDefinition INSTANCE = new ProceduresTypeRepositoryDefinition();

    ProceduresTypeRepositoryDefinition() {
        // 2 is the lambda's arity, matching invoke's two parameters.
        super(2);
    }

    @Override
    public final ProceduresTypeRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // The null third argument forwards no parameters to the service definition; a resolution
        // failure in Koin escapes from invoke.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new ProceduresTypeRepository(api);
    }
}
