/*
 * Koin definition for DoctorNoteRepository: invoke pulls the CoreApiService named
 * "token_retrofit_client" from the scope and constructs the repository with it.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.doctor.notes.DoctorNoteRepository;
import app.network.CoreApiService;

final class DoctorNoteRepositoryDefinition extends Lambda<DoctorNoteRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, DoctorNoteRepository> {
    public static final DoctorNoteRepositoryDefinition INSTANCE = new DoctorNoteRepositoryDefinition();

    DoctorNoteRepositoryDefinition() {
        super(2);
    }

    @Override
    public final DoctorNoteRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        // Null checks run first, so a null scope or holder fails here rather than inside the
        // lookup.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The name must match exactly, case included, since string qualifiers compare by their
        // value.
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new DoctorNoteRepository(api);
    }
}
