package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.analyses.AnalysisTypesRepository;
import app.network.CoreApiService;

/**
 * Builds AnalysisTypesRepository in app.analyses, a different type from
 * analysis2.AnalysisRepository.
 */
final class AnalysisTypesRepositoryDefinition extends Lambda<AnalysisTypesRepository> implements Function2<Scope, zh.a_2, AnalysisTypesRepository> {
    public static final AnalysisTypesRepositoryDefinition INSTANCE = new AnalysisTypesRepositoryDefinition();

    AnalysisTypesRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AnalysisTypesRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // A typo in this qualifier string compiles fine and fails only when the definition runs.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new AnalysisTypesRepository(api);
    }
}
