/*
 * Koin definition lambda producing a MyCourseRemoteSource backed by the token-qualified
 * CoreApiService from the invoking scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import app.mycourse.MyCourseRemoteSource;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class MyCourseRemoteSourceProvider extends Lambda<MyCourseRemoteSource> implements Function2<Scope, ParametersHolder, MyCourseRemoteSource> {
    /**
     * Single stateless instance shared across resolutions.
     */
    public static final MyCourseRemoteSourceProvider INSTANCE = new MyCourseRemoteSourceProvider();

    MyCourseRemoteSourceProvider() {
        super(2);
    }

    @Override
    public final MyCourseRemoteSource invoke(Scope single, ParametersHolder params) {
        // A null receiver scope or parameters holder throws here, before any dependency lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Passes the resolved service straight to the constructor; a missing definition throws.
        return new MyCourseRemoteSource((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
