package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.laboratories.LaboratoriesRepository;
import app.network.CoreApiService;

/**
 * Stateless factory. Each invoke builds a new LaboratoriesRepository around the qualified
 * CoreApiService.
 */
final class LaboratoriesRepositoryDefinition extends Lambda<LaboratoriesRepository> implements Function2<Scope, zh.a_2, LaboratoriesRepository> {
    public static final LaboratoriesRepositoryDefinition INSTANCE = new LaboratoriesRepositoryDefinition();

    LaboratoriesRepositoryDefinition() {
        super(2);
    }

    @Override
    public final LaboratoriesRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // A typo in this qualifier compiles fine and fails only when the definition is invoked.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new LaboratoriesRepository(api);
    }
}
