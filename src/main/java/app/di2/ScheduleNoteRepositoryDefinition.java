/*
 * Creates a ScheduleNoteRepository for Koin by resolving the CoreApiService under
 * "token_retrofit_client" and passing it to the constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.notes.ScheduleNoteRepository;

final class ScheduleNoteRepositoryDefinition extends Lambda<ScheduleNoteRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ScheduleNoteRepository> {
    public static final ScheduleNoteRepositoryDefinition INSTANCE = new ScheduleNoteRepositoryDefinition();

    ScheduleNoteRepositoryDefinition() {
        // Arity 2 matches the scope and parameters holder passed to invoke.
        super(2);
    }

    @Override
    public final ScheduleNoteRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Keyed by type and qualifier; a binding under another name is not matched, and Koin then
        // throws out of invoke.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new ScheduleNoteRepository(api);
    }
}
