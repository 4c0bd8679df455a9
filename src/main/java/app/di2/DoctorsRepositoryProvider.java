/*
 * Koin definition lambda that creates a DoctorsRepository from the scope's Android Context and its
 * CoreApiService under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.clinic.viewmodel.DoctorsRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DoctorsRepositoryProvider extends Lambda<DoctorsRepository> implements Function2<Scope, ParametersHolder, DoctorsRepository> {
    public static final DoctorsRepositoryProvider INSTANCE = new DoctorsRepositoryProvider();

    DoctorsRepositoryProvider() {
        super(2);
    }

    @Override
    public final DoctorsRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Unqualified lookup, so it takes the Context bound without a name for that type.
        Context androidContext = (Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Runs after the Context lookup because the statements execute in order; if this lookup
        // throws, the Context already fetched is simply discarded.
        CoreApiService coreApiService = (CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null);
        // Argument order must match the DoctorsRepository constructor: Context first, then the
        // service.
        return new DoctorsRepository(androidContext, coreApiService);
    }
}
