package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.procedures.ProceduresTypeRepository;

/**
 * Stateless factory. INSTANCE is shared, and each invoke yields a new ProceduresTypeRepository.
 */
final class ProceduresTypeRepositoryDefinition extends Lambda<ProceduresTypeRepository> implements Function2<Scope, zh.a_2, ProceduresTypeRepository> {
    public static final ProceduresTypeRepositoryDefinition INSTANCE = new ProceduresTypeRepositoryDefinition();

    ProceduresTypeRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ProceduresTypeRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Must stay the same string as the other CoreApiService requests in this package.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new ProceduresTypeRepository(api);
    }
}
