package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.doctor.notes.DoctorNoteRepository;
import app.network.CoreApiService;

/**
 * Stateless factory. One INSTANCE suffices because the class holds no fields.
 */
final class DoctorNoteRepositoryDefinition extends Lambda<DoctorNoteRepository> implements Function2<Scope, zh.a_2, DoctorNoteRepository> {
    public static final DoctorNoteRepositoryDefinition INSTANCE = new DoctorNoteRepositoryDefinition();

    DoctorNoteRepositoryDefinition() {
        // Arity 2 matches the two arguments of invoke.
        super(2);
    }

    @Override
    public final DoctorNoteRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Same qualifier string as every other CoreApiService request here.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new DoctorNoteRepository(api);
    }
}
