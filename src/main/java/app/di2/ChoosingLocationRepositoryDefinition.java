package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import location.ChoosingLocationRepository;
import app.network.CoreApiService;

/**
 * Builds location.ChoosingLocationRepository. It is stateless, so the one INSTANCE is shared by
 * every registration.
 */
final class ChoosingLocationRepositoryDefinition extends Lambda<ChoosingLocationRepository> implements Function2<Scope, zh.a_2, ChoosingLocationRepository> {
    public static final ChoosingLocationRepositoryDefinition INSTANCE = new ChoosingLocationRepositoryDefinition();

    ChoosingLocationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ChoosingLocationRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // A misspelt qualifier string still compiles and fails only when this definition runs.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new ChoosingLocationRepository(api);
    }
}
