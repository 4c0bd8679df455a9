/*
 * Supplies a ChoosingLocationRepository to Koin by resolving the CoreApiService named
 * "token_retrofit_client" from the scope passed to invoke and passing it to the repository.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import location.ChoosingLocationRepository;
import app.network.CoreApiService;

final class ChoosingLocationRepositoryDefinition extends Lambda<ChoosingLocationRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ChoosingLocationRepository> {
    /**
     * Koin receives this shared instance as the factory function; it holds no state between calls.
     */
    public static final ChoosingLocationRepositoryDefinition INSTANCE = new ChoosingLocationRepositoryDefinition();

    ChoosingLocationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ChoosingLocationRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Resolution is by type plus qualifier; a missing or mistyped name makes Koin throw at
        // this point, when this definition runs.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new ChoosingLocationRepository(api);
    }
}
