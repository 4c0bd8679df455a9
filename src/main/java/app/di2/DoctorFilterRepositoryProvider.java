/*
 * Koin definition lambda creating a DoctorFilterRepository from the scope's Android Context and
 * its token-qualified CoreApiService.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.doctordetail.DoctorFilterRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DoctorFilterRepositoryProvider extends Lambda<DoctorFilterRepository> implements Function2<Scope, ParametersHolder, DoctorFilterRepository> {
    /**
     * Stateless shared instance of the lambda.
     */
    public static final DoctorFilterRepositoryProvider INSTANCE = new DoctorFilterRepositoryProvider();

    DoctorFilterRepositoryProvider() {
        super(2);
    }

    @Override
    public final DoctorFilterRepository invoke(Scope single, ParametersHolder params) {
        // Null guards for the receiver scope and the parameters holder.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Context is fetched without a qualifier and the service with one; arguments resolve left
        // to right, so a missing Context fails before the service lookup runs.
        return new DoctorFilterRepository((Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
