/*
 * Supplies a RecordsRepository from app.records to Koin, constructed with the CoreApiService
 * resolved under the "token_retrofit_client" qualifier.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.records.RecordsRepository;

final class RecordsRepositoryDefinition extends Lambda<RecordsRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, RecordsRepository> {
    /**
     * No state, so one shared instance is enough.
     */
    public static final RecordsRepositoryDefinition INSTANCE = new RecordsRepositoryDefinition();

    RecordsRepositoryDefinition() {
        super(2);
    }

    @Override
    public final RecordsRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // getOrCreateKotlinClass gives the KClass that Koin matches bindings by, and the named
        // qualifier restricts the match to the "token_retrofit_client" binding.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new RecordsRepository(api);
    }
}
