/*
 * Koin definition lambda that builds a ResetPasswordRepository on the CoreApiService registered
 * under "default_retrofit_client", unlike most providers here, which use "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import app.recovery.ResetPasswordRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class ResetPasswordRepositoryProvider extends Lambda<ResetPasswordRepository> implements Function2<Scope, ParametersHolder, ResetPasswordRepository> {
    public static final ResetPasswordRepositoryProvider INSTANCE = new ResetPasswordRepositoryProvider();

    ResetPasswordRepositoryProvider() {
        super(2);
    }

    @Override
    public final ResetPasswordRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The qualifier decides which CoreApiService instance arrives; changing it to the token
        // name would give this repository the same service that the token-qualified repositories
        // receive.
        return new ResetPasswordRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("default_retrofit_client"), null));
    }
}
