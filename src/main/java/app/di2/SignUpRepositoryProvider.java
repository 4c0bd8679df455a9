/*
 * Koin definition lambda that creates a SignUpRepository from the "default_retrofit_client"
 * CoreApiService and the scope's FirstTimeRunStorage.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import app.state.FirstTimeRunStorage;
import signup.SignUpRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class SignUpRepositoryProvider extends Lambda<SignUpRepository> implements Function2<Scope, ParametersHolder, SignUpRepository> {
    /**
     * Stateless shared instance.
     */
    public static final SignUpRepositoryProvider INSTANCE = new SignUpRepositoryProvider();

    SignUpRepositoryProvider() {
        super(2);
    }

    @Override
    public final SignUpRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments resolve left to right: first the qualified service, then FirstTimeRunStorage
        // with no qualifier. If either lookup fails, it throws and nothing is constructed. The
        // order must match the constructor's parameters.
        return new SignUpRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("default_retrofit_client"), null), (FirstTimeRunStorage) single.get(Reflection.getOrCreateKotlinClass(FirstTimeRunStorage.class), null, null));
    }
}
