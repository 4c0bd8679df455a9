package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import analysis2.AnalysisRepository;
import app.network.CoreApiService;

/**
 * Builds analysis2.AnalysisRepository, not AnalysisTypesRepository from app.analyses.
 */
final class AnalysisRepositoryDefinition extends Lambda<AnalysisRepository> implements Function2<Scope, zh.a_2, AnalysisRepository> {
    public static final AnalysisRepositoryDefinition INSTANCE = new AnalysisRepositoryDefinition();

    AnalysisRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AnalysisRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Same qualifier string as every other repository here, so rename them together.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // A new instance is built per invoke.
        return new AnalysisRepository(api);
    }
}
