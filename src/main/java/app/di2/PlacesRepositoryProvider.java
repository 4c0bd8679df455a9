/*
 * Koin definition lambda building a PlacesRepository from the CoreApiService held under
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.clinic.PlacesRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class PlacesRepositoryProvider extends Lambda<PlacesRepository> implements Function2<Scope, ParametersHolder, PlacesRepository> {
    /**
     * Reusable stateless lambda object.
     */
    public static final PlacesRepositoryProvider INSTANCE = new PlacesRepositoryProvider();

    PlacesRepositoryProvider() {
        super(2);
    }

    @Override
    public final PlacesRepository invoke(Scope single, ParametersHolder params) {
        // Both arguments are null-checked before the lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The named qualifier picks the service bound as "token_retrofit_client", not the
        // "default_retrofit_client" one.
        return new PlacesRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
