/*
 * Builds a RecordRepository from app.diary.addedit for Koin, handing it the CoreApiService bound
 * under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.diary.addedit.RecordRepository;
import app.network.CoreApiService;

final class RecordRepositoryDefinition extends Lambda<RecordRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, RecordRepository> {
    /**
     * Distinct from RecordsRepositoryDefinition, which provides app.records.RecordsRepository; the
     * two names differ by a single letter.
     */
    public static final RecordRepositoryDefinition INSTANCE = new RecordRepositoryDefinition();

    RecordRepositoryDefinition() {
        super(2);
    }

    @Override
    public final RecordRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Koin throws here if the qualified service cannot be resolved.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new RecordRepository(api);
    }
}
