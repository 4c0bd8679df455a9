package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import specialization.SpecializationRepository;

/**
 * Builds specialization.SpecializationRepository. Its only input is the qualified CoreApiService.
 */
final class SpecializationRepositoryDefinition extends Lambda<SpecializationRepository> implements Function2<Scope, zh.a_2, SpecializationRepository> {
    public static final SpecializationRepositoryDefinition INSTANCE = new SpecializationRepositoryDefinition();

    SpecializationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final SpecializationRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. A binding of another type fails here with ClassCastException.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // New repository per invoke.
        return new SpecializationRepository(api);
    }
}
