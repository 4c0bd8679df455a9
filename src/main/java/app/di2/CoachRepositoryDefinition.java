package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import coaches.CoachRepository;

/**
 * Builds coaches.CoachRepository. It is stateless, so the shared INSTANCE serves every
 * registration.
 */
final class CoachRepositoryDefinition extends Lambda<CoachRepository> implements Function2<Scope, zh.a_2, CoachRepository> {
    public static final CoachRepositoryDefinition INSTANCE = new CoachRepositoryDefinition();

    CoachRepositoryDefinition() {
        super(2);
    }

    @Override
    public final CoachRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. The wrong bound type throws ClassCastException on this line.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new CoachRepository(api);
    }
}
