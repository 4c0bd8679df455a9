/*
 * Koin definition lambda building a DoctorSearchRepository around the token-qualified
 * CoreApiService found in the invoking scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import doctor.DoctorSearchRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DoctorSearchRepositoryProvider extends Lambda<DoctorSearchRepository> implements Function2<Scope, ParametersHolder, DoctorSearchRepository> {
    public static final DoctorSearchRepositoryProvider INSTANCE = new DoctorSearchRepositoryProvider();

    DoctorSearchRepositoryProvider() {
        // Arity two matches the two arguments of invoke, the scope receiver and the parameters
        // holder.
        super(2);
    }

    @Override
    public final DoctorSearchRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolves CoreApiService under "token_retrofit_client"; the repository receives whatever
        // instance that definition yields, and a missing definition throws.
        return new DoctorSearchRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
