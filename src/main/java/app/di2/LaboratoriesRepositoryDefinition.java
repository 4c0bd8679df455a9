/*
 * Creates a LaboratoriesRepository for Koin by resolving the CoreApiService bound under
 * "token_retrofit_client" and passing it to the repository constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.laboratories.LaboratoriesRepository;
import app.network.CoreApiService;

final class LaboratoriesRepositoryDefinition extends Lambda<LaboratoriesRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, LaboratoriesRepository> {
    /**
     * Kept as one static instance because invoke depends only on its arguments.
     */
    public static final LaboratoriesRepositoryDefinition INSTANCE = new LaboratoriesRepositoryDefinition();

    LaboratoriesRepositoryDefinition() {
        super(2);
    }

    @Override
    public final LaboratoriesRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Resolution uses the KClass plus the string qualifier; a binding registered under another
        // name, or none, makes get throw, so the repository is never constructed.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new LaboratoriesRepository(api);
    }
}
