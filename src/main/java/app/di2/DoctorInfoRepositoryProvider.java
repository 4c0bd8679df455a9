/*
 * Koin definition lambda returning a DoctorInfoRepository backed by the CoreApiService that the
 * scope holds under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;

import doctorinfo.DoctorInfoRepository;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DoctorInfoRepositoryProvider extends Lambda<DoctorInfoRepository> implements Function2<Scope, ParametersHolder, DoctorInfoRepository> {
    /**
     * Reusable singleton lambda object; it carries no state between calls.
     */
    public static final DoctorInfoRepositoryProvider INSTANCE = new DoctorInfoRepositoryProvider();

    DoctorInfoRepositoryProvider() {
        super(2);
    }

    @Override
    public final DoctorInfoRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Passing null for the parameters function resolves the service with no extra definition
        // parameters; a failed resolution throws.
        return new DoctorInfoRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
