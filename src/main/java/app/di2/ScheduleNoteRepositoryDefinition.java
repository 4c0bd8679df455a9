package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.notes.ScheduleNoteRepository;

/**
 * Stateless factory for ScheduleNoteRepository. Its only dependency is CoreApiService.
 */
final class ScheduleNoteRepositoryDefinition extends Lambda<ScheduleNoteRepository> implements Function2<Scope, zh.a_2, ScheduleNoteRepository> {
    public static final ScheduleNoteRepositoryDefinition INSTANCE = new ScheduleNoteRepositoryDefinition();

    ScheduleNoteRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ScheduleNoteRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // A typo in this qualifier string is not caught by the compiler and shows up only at
        // runtime.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // New repository per invoke.
        return new ScheduleNoteRepository(api);
    }
}
