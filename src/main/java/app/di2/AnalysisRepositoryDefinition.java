/*
 * Builds an AnalysisRepository for Koin: invoke receives the resolving scope, fetches the
 * CoreApiService bound under the "token_retrofit_client" name and hands it to the repository
 * constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import analysis2.AnalysisRepository;
import app.network.CoreApiService;

final class AnalysisRepositoryDefinition extends Lambda<AnalysisRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, AnalysisRepository> {
    public static final AnalysisRepositoryDefinition INSTANCE = new AnalysisRepositoryDefinition();

    AnalysisRepositoryDefinition() {
        // The arity 2 passed to Lambda matches the two arguments invoke takes, the scope and the
        // parameters holder.
        super(2);
    }

    @Override
    public final AnalysisRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Koin throws here if no CoreApiService is registered under that exact qualifier, so no
        // repository is built in that case.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new AnalysisRepository(api);
    }
}
