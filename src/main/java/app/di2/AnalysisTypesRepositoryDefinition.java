/*
 * Supplies an AnalysisTypesRepository to Koin; when the definition is invoked it resolves the
 * qualified CoreApiService from the scope and wraps it in a new repository.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.analyses.AnalysisTypesRepository;
import app.network.CoreApiService;

final class AnalysisTypesRepositoryDefinition extends Lambda<AnalysisTypesRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, AnalysisTypesRepository> {
    /**
     * The class has no fields, so this one shared instance can be handed to Koin as the
     * definition.
     */
    public static final AnalysisTypesRepositoryDefinition INSTANCE = new AnalysisTypesRepositoryDefinition();

    AnalysisTypesRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AnalysisTypesRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualifier must match the name the CoreApiService was registered with; an unqualified
        // lookup would not find a binding registered only under this name.
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new AnalysisTypesRepository(api);
    }
}
