package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.records.RecordsRepository;

/**
 * Builds app.records.RecordsRepository, which is distinct from RecordRepository in
 * app.diary.addedit.
 */
final class RecordsRepositoryDefinition extends Lambda<RecordsRepository> implements Function2<Scope, zh.a_2, RecordsRepository> {
    public static final RecordsRepositoryDefinition INSTANCE = new RecordsRepositoryDefinition();

    RecordsRepositoryDefinition() {
        super(2);
    }

    @Override
    public final RecordsRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. A mismatched binding throws ClassCastException here rather than later.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // A new repository is built per invoke.
        return new RecordsRepository(api);
    }
}
