package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.diary.addedit.RecordRepository;
import app.network.CoreApiService;

/**
 * Builds RecordRepository from app.diary.addedit, not RecordsRepository from app.records.
 */
final class RecordRepositoryDefinition extends Lambda<RecordRepository> implements Function2<Scope, zh.a_2, RecordRepository> {
    public static final RecordRepositoryDefinition INSTANCE = new RecordRepositoryDefinition();

    RecordRepositoryDefinition() {
        super(2);
    }

    @Override
    public final RecordRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Keep this string in step with the other token_retrofit_client requests.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // Each invoke builds a new instance.
        return new RecordRepository(api);
    }
}
